/*
 * An unchecked exception with no message, visible only inside this module.
 */
package com.daltarel.materialdatetimepicker.common

internal class MaterialDateTimePickerException: RuntimeException() {
}
