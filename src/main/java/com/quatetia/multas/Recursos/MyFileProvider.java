/*
 * FileProvider subclass with no members; all its behavior comes from androidx FileProvider.
 */
package com.quatetia.multas.Recursos;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
