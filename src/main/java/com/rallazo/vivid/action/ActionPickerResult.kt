/*
 * The picker's return value; a null action means no action was chosen.
 */
package com.rallazo.vivid.action

data class ActionPickerResult(val action: ActionMeta?)
