package com.ui.fragment.sticker.new_ui;

/**
 * Landscape host of StickerOptFragment: the portrait host's work, with the orientation its manifest entry sets.
 */
public class StickerActivityLandscape extends StickerActivityPortrait {
}
