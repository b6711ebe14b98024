package com.utils;

import provider.FileProviderHelper;

/**
 * FileProvider component for file access
 */
public class GenericFileProvider extends FileProviderHelper
{
}
