/*
 * Holds the separator that ActionStore uses to join key parts and split them again.
 */
package com.rallazo.vivid.action

const val DEFAULT_DELIMITER = "=:="
