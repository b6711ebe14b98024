/*
 * Empty subclass that fixes TypeHolder's type argument to Map<String, Object>.
 */
package com.PriteDex;

import java.util.Map;

import typeinfo.TypeHolder;

class MapTypeToken extends TypeHolder<Map<String, Object>> {
    public MapTypeToken() {
    }
}
