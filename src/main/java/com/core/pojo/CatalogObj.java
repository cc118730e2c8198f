package com.core.pojo;

import unnamed.CatalogItem2;

/**
 * An asset catalog of the catalog list: the same record as CatalogItem2.
 */
public class CatalogObj extends CatalogItem2 {
}
