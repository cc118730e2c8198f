/*
 * Turns a trim-path model into three animations (start, end and offset), adds each one to the
 * layer and listens to all three. Any change from one of them is passed on to this object's own
 * listeners. The hidden flag and type are copied from the model, and resolveContents does nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    public final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList();
    public final boolean hidden;
    public final TrimPathModel.Type type;
    public final BaseKeyframeAnimation<?, Float> startTrim;
    public final BaseKeyframeAnimation<?, Float> endTrim;
    public final BaseKeyframeAnimation<?, Float> offsetTrim;

    public TrimPathContent(BaseLayer layer, TrimPathModel trimPath) {
        this.hidden = trimPath.hidden;
        this.type = trimPath.type;
        this.startTrim = trimPath.start.createAnimation();
        this.endTrim = trimPath.end.createAnimation();
        this.offsetTrim = trimPath.offset.createAnimation();
        layer.addAnimation(this.startTrim);
        layer.addAnimation(this.endTrim);
        layer.addAnimation(this.offsetTrim);
        this.startTrim.listeners.add(this);
        this.endTrim.listeners.add(this);
        this.offsetTrim.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        // The loop reads size() on every pass, so a listener added during the loop is also
        // notified.
        for (int i = 0; i < this.listeners.size(); ++i) {
            this.listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void resolveContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
