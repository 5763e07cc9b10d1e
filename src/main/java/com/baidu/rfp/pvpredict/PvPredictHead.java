/*
 * Holds the pv-predict message head, an id and a debug flag, and turns it into a
 * PvPredictHeadBody, which writes the flag as 1 or 0 within 12 bytes.
 */
package com.baidu.rfp.pvpredict;

import com.baidu.rfp.CanToBody;
import com.baidu.rfp.CanToBytes;

public class PvPredictHead implements CanToBody {
    public PvPredictHead(int id, boolean debugDisabled) {
        this.id = id;
        this.debugDisabled = debugDisabled;
    }

    public int getId() {
        return id;
    }

    public boolean isDebugDisabled() {
        return debugDisabled;
    }

    @Override
    public CanToBytes toBody() {
        return new PvPredictHeadBody(this);
    }

    private int id;
    private boolean debugDisabled;
}
