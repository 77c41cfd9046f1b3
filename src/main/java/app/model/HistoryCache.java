/*
 * Wraps an LruCache of history entries keyed by a long id and logs hits, misses and puts. Callers
 * read and write entries by id and can empty the cache with clear.
 */
package app.model;

import androidx.collection.LruCache;

import app.util.Logger;

/**
 * 通知履歴情報を格納する。<br>
 */
public class HistoryCache {

    /**
     * ログタグ。
     */
    private static String tag = "g";

    /**
     * キャッシュメモリ本体。
     */
    private LruCache cache = null;

    /**
     * 通知履歴情報キャッシュを生成する。
     */
    public HistoryCache() {
        // キャッシュの最大サイズ
        cache = new LruCache<Long, HistoryEntry>(16777216) {

            /**
             * オブジェクトのデータサイズを計算して返す。
             *
             * @param historyId オブジェクトの key
             * @param history   計測の対象となるオブジェクト
             * @return 計測結果
             */
            @Override
            protected int sizeOf(Long historyId, HistoryEntry history) {
                // Each entry counts as its estimateSize value against the 16777216 limit, so
                // least-recently-used entries are evicted once the summed sizes pass it.
                return history.estimateSize();
            }
        };
    }

    /**
     * キャッシュメモリから該当する通知履歴情報を取得する。
     *
     * @param historyId キャッシュキー
     * @return 通知履歴情報インスタンス
     */
    public HistoryEntry getHistory2(long historyId) {

        // The raw-typed cache returns Object, hence the cast; an absent id gives null and counts
        // as a miss.
        HistoryEntry history = (HistoryEntry) cache.get(historyId);
        Logger.info(tag, "getHistory() historyId=" + historyId + ", hit=" + ((history != null) ? "true" : "false")
                + ", hitCnt=" + cache.hitCount() + ", missCnt=" + cache.missCount());

        return history;
    }

    /**
     * 該当する通知履歴情報を登録する。
     *
     * @param historyId キャッシュキー
     * @param history   通知履歴情報インスタンス
     */
    public void putHistory2(long historyId, HistoryEntry history) {
        // Putting an id that is already present replaces its entry.
        cache.put(historyId, history);
        Logger.info(tag, "putHistory() historyId=" + historyId + ", cache putCnt=" + cache.putCount());
    }

    /**
     * キャッシュの全削除。
     */
    public void clear() {
        cache.evictAll();
        Logger.info(tag, "removeAllHistory()");
    }

}
