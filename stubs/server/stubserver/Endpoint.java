// Stand-in of the app's backend: one endpoint; its return value becomes "data" of {"code":1,"msg":"成功","data":...}, or a Reply.
package stubserver;

@FunctionalInterface
public interface Endpoint {
    Object handle(Call c) throws ApiException;
}
