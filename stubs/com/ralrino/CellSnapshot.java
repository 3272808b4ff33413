// Stand-in for the maker's location library (bdlocation): the serving cell and the cells around it.
package com.ralrino;

import java.util.List;

public class CellSnapshot {
    public CellRecord serving;
    public List<CellRecord> neighbors;
}
