/*
 * Declares an empty class with no fields, methods or superclass of its own.
 */
package com.pelnora.zytchat.http.baseparam;

public class BaseBody {


}
