/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.ralvobex.beans;

public class RecommendInfo {

}
