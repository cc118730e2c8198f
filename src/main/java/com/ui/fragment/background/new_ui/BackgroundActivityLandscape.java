package com.ui.fragment.background.new_ui;

/**
 * Landscape host of BackgroundOptFragment: the portrait host's work, with the orientation its manifest entry sets.
 */
public class BackgroundActivityLandscape extends BackgroundActivityPortrait {
}
