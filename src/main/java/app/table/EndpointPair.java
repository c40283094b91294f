/*
 * Supplies two sizes, a start and an end, through getters.
 */
package app.table;

import app.geom.Size;

public interface EndpointPair
{
    Size getStart();

    Size getEnd();
}
