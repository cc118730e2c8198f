package com.core.pojo;

import unnamed.SampleCardPage;

/**
 * A page of template search results: the same record as SampleCardPage.
 */
public class SearchTemplate extends SampleCardPage {
}
