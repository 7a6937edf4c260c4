// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.shell

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** Runs commands as root through `su -c`. */
class Shell {
  /**
   * Runs [command] and returns its output lines. Throws an IOException when su cannot be started
   * (no root) or the command exits with a non-zero status (e.g. root was denied).
   */
  suspend fun run(command: String): List<String> = withContext(Dispatchers.IO) {
    val process = ProcessBuilder("su", "-c", command).redirectErrorStream(true).start()
    val output = process.inputStream.bufferedReader().readLines()
    val exitCode = process.waitFor()
    if (exitCode != 0) {
      throw IOException("su -c '$command' exited with $exitCode: ${output.joinToString("\n")}")
    }
    output
  }
}
