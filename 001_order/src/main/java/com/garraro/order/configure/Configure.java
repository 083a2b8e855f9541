/*
 * Empty class in the configure package that declares no fields or methods.
 */
package com.garraro.order.configure;

public class Configure {
}
