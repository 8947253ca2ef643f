// Stand-in for the AndEngine GLES1 engine: a plain view, as nothing renders.
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.view.View;

public class RenderSurfaceView extends View {
    public RenderSurfaceView(Context pContext) {
        super(pContext);
    }
}
