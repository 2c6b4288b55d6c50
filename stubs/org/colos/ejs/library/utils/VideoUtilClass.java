// Stand-in for the library's video capture tool, which this model never starts.
package org.colos.ejs.library.utils;

public class VideoUtilClass { }
