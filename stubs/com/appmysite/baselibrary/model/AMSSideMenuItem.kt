// Stand-in for the maker's base UI library (com.appmysite.baselibrary, not published), written from the app's calls.
package com.appmysite.baselibrary.model

/** A side-menu entry; the app only passes it along. */
class AMSSideMenuItem
