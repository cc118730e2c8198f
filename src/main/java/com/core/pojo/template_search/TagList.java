package com.core.pojo.template_search;

import unnamed.TagModel;

/**
 * A search tag {"id","tag_name"}: the same record as TagModel.
 */
public class TagList extends TagModel {
}
