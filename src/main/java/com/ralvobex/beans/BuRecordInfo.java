/*
 * Declares an empty type with no fields or methods.
 */
package com.ralvobex.beans;

public class BuRecordInfo {
}
