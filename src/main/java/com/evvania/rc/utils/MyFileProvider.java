/*
 * An empty subclass of FileProvider; all of its behavior comes from the support-library parent.
 */
package com.evvania.rc.utils;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
