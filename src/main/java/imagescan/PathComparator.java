package imagescan;

import app.files2.FileUtils;

import strings.StringDecoder;

import java.util.Comparator;

public final class PathComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        String leftPath = (String) first;
        String rightPath = (String) second;
        try {
            String rootPath = FileUtils.getRootPath();
            if (leftPath.equals(rootPath) && !rightPath.equals(rootPath)) {
                return -1;
            }
            if (rightPath.equals(rootPath) && !leftPath.equals(rootPath)) {
                return 1;
            }
            if (leftPath.equals(rootPath)) return 0;
            String statePath = ScanState.rootPath;
            if (leftPath.equals(statePath) && !rightPath.equals(statePath)) {
                return -1;
            }
            if (rightPath.equals(statePath) && !leftPath.equals(statePath)) {
                return 1;
            }
            if (leftPath.equals(statePath)) return 0;
            String leftName = leftPath.substring(leftPath.lastIndexOf(StringDecoder.decode("", "")));
            String rightName = rightPath.substring(rightPath.lastIndexOf(StringDecoder.decode("", "")));
            if (leftName.toLowerCase().equals(rightName.toLowerCase())) {
                int compareTo = leftName.compareTo(rightName);
                if (compareTo <= 0) {
                    if (compareTo != 0) return 1;
                    return leftPath.substring(0, leftPath.lastIndexOf(StringDecoder.decode("", ""))).compareTo(rightPath.substring(0, rightPath.lastIndexOf(StringDecoder.decode("", ""))));
                }
            } else {
                return leftName.compareToIgnoreCase(rightName);
            }
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.decode("", "");
            return 0;
        }
    }
}
