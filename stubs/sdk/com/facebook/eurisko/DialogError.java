/*
 * Stand-in for the sign-in SDK's dialog error (the sign-in service is not rebuilt here).
 */
package com.facebook.eurisko;

public class DialogError extends Throwable {
}
