/*
 * Carries no data; it is the element type of the list passed to onProductQueryResult.
 */
package com.raldeto.sdk;

public class ProductQueryResult {
}
