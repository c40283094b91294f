/*
 * Empty class used as the parameter type of a ViewAdapter constructor.
 */
package app.table;

class EmptyMarkerAux {}
