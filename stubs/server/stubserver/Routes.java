// Stand-in of the app's backend: path (a Paths constant) -> endpoint.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Routes {
    final Map<String, Endpoint> map = new LinkedHashMap<>();

    public void on(String path, Endpoint e) {
        if (map.put(path, e) != null) throw new IllegalStateException("registered twice: " + path);
    }
}
