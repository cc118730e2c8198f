package com.ui.fragment.my_art;

/**
 * Landscape host of MyArtFragment: the portrait host's work, with the orientation its manifest entry sets.
 */
public class MyArtActivityLandscape extends MyArtActivityPortrait {
}
