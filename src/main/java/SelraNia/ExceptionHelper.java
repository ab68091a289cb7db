package SelraNia;

/**
 * Another name for Errors.
 */
public class ExceptionHelper extends Errors {
}
