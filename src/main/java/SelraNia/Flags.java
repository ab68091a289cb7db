/*
 * Exposes one boolean through a public mutable field, false by default.
 */
package SelraNia;

/**
 * Flags表示一个布林状态位
 */
public final class Flags {

	public boolean enabled;
}
