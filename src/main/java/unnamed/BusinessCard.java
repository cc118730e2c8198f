/*
 * Adds no members, so it holds exactly the data of BusinessCardHolder.
 */
package unnamed;

import com.core.pojo.BusinessCardHolder;

public class BusinessCard extends BusinessCardHolder {
}
