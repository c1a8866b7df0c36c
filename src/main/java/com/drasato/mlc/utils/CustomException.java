/*
 * A checked exception with no fields or constructors of its own.
 */
package com.drasato.mlc.utils;

public class CustomException extends Exception{
}
