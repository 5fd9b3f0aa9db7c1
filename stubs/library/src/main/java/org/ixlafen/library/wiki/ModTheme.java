// Replacement of the maker's library (not the library itself): only the members the mod calls.
package org.ixlafen.library.wiki;

/** Colours of a mod's wiki pages. */
public record ModTheme(int primary, int secondary, int accent, int link) {
}
