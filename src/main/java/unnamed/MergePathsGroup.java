/*
 * Combines the paths of earlier sibling contents into one Path according to a merge mode.
 * absorbContent must run first: it moves each PathContent that precedes this group out of the
 * shared list and into contents, nearest first. getPath then either appends all of them, or calls
 * opFirstPathWithRest, which sets resultPath from a Boolean path operation between the first
 * absorbed path and the others appended together. The three Path fields are reused on every call,
 * so a returned path is overwritten by the next getPath call.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

@TargetApi(19)
public class MergePathsGroup implements PathContent, ContentGroup {


    public final Path combinePaths = new Path();
    public final Path collectPaths = new Path();
    public final Path resultPath = new Path();
    /**
     * Filled by absorbContent in reverse list order: index 0 is the PathContent nearest before
     * this group.
     */
    public final List<PathContent> contents = new ArrayList<>();
    public final MergePathsProperties properties;


    public MergePathsGroup(MergePathsProperties properties) {

        this.properties = properties;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        for (int i = 0, size = contents.size(); i < size; i++) {
            contents.get(i).setContents(contentsBefore, contentsAfter);
        }
    }

    @Override
    public void absorbContent(ListIterator<Content> listIterator) {
        // Backs the iterator up to this group so that only contents before it are examined; if
        // this group is not in the list, the iterator ends at the start and nothing is absorbed.
        while (listIterator.hasPrevious()) {
            if (listIterator.previous() == this) {
                break;
            }
        }

        // The remaining earlier items are walked backward. PathContent items are moved into
        // contents and removed from the shared list; all others stay. Example: [A, B, this]
        // absorbs B, then A.
        while (listIterator.hasPrevious()) {
            Content content = listIterator.previous();
            if (content instanceof PathContent) {
                this.contents.add((PathContent) content);
                listIterator.remove();
            }
        }
    }


    @Override
    public Path getPath() {

        resultPath.reset();
        // A hidden group yields the freshly reset, empty path whatever the mode.
        if (properties.hidden) {
            return resultPath;
        }

        // Ordinal 0 merges the paths as they are; the others combine them with a path operation.
        switch (properties.mode.ordinal()) {
            case 0:
                for (int i = 0; i < contents.size(); i++) {
                    resultPath.addPath(contents.get(i).getPath());
                }
                break;
            case 1:
                opFirstPathWithRest(Path.Op.UNION);
                break;
            case 2:
                opFirstPathWithRest(Path.Op.REVERSE_DIFFERENCE);
                break;
            case 3:
                opFirstPathWithRest(Path.Op.INTERSECT);
                break;
            case 4:
                opFirstPathWithRest(Path.Op.XOR);
                break;
        }
        return resultPath;
    }

    @TargetApi(19)
    public final void opFirstPathWithRest(Path.Op mergeOpFirstPath) {
        // This will first combine paths 2-N together then apply the Op with path 1.
        // The transform of each group is applied to its inner paths.

        collectPaths.reset();
        combinePaths.reset();

        // Items 1 to N-1 are collected last to first into collectPaths. A TransformableGroup
        // contributes each of its inner paths after transforming it by the matrix of the group's
        // transform, or by its tempMatrix reset to identity when there is no transform.
        for (int i = contents.size() - 1; i >= 1; i--) {
            PathContent content = contents.get(i);
            if (content instanceof TransformableGroup) {
                TransformableGroup transformableContent = (TransformableGroup) content;

                List<PathContent> innerPathContents = transformableContent.getPaths();
                for (int j = innerPathContents.size() - 1; j >= 0; j--) {
                    Path path = innerPathContents.get(j).getPath();

                    // Applies the group's transform to the inner path.
                    AnimatableTransform transform = transformableContent.transform;
                    Matrix innerExisting;
                    if (transform != null) {
                        innerExisting = transform.getMatrix();
                    } else {
                        transformableContent.tempMatrix.reset();
                        innerExisting = transformableContent.tempMatrix;
                    }

                    path.transform(innerExisting);
                    collectPaths.addPath(path);
                }
            } else {
                collectPaths.addPath(content.getPath());
            }
        }

        // Item 0 is built into combinePaths the same way. With no absorbed contents, get(0)
        // throws, so any mode other than ordinal 0 needs at least one absorbed path.
        PathContent content = contents.get(0);
        if (content instanceof TransformableGroup) {
            TransformableGroup transformableContent = (TransformableGroup) content;

            List<PathContent> innerPaths = transformableContent.getPaths();
            for (int j = 0; j < innerPaths.size(); j++) {
                Path path = innerPaths.get(j).getPath();

                // Applies the group's transform to the inner path.
                AnimatableTransform transform = transformableContent.transform;
                Matrix existing;
                if (transform != null) {
                    existing = transform.getMatrix();
                } else {
                    transformableContent.tempMatrix.reset();
                    existing = transformableContent.tempMatrix;
                }
                path.transform(existing);
                combinePaths.addPath(path);
            }
        } else {
            combinePaths.set(content.getPath());
        }

        // resultPath becomes combinePaths combined with collectPaths by the given operation. For
        // example, INTERSECT keeps only the area shared by the first path and the others, and
        // REVERSE_DIFFERENCE keeps the others minus the first.
        resultPath.op(combinePaths, collectPaths, mergeOpFirstPath);

    }
}
