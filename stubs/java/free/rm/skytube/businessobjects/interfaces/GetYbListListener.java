/*
 * Stand-in for the YouTube client's result callback: a page of cards and its size (-1 on error).
 */
package free.rm.skytube.businessobjects.interfaces;

import java.util.List;

import free.rm.skytube.businessobjects.YouTube.POJOs.CardData;

public interface GetYbListListener {
    void onYbList(List<CardData> cards, int code);
}
