/*
 * Declares an empty class with no fields or methods.
 */
package com.ralvobex.response;

public class HelpQuestResponse {
}
