/*
 * Adapts one WEBTools route to the RequestHandler callback. Each instance fixes a route number at
 * construction and forwards every request to the matching static WEBTools handler.
 */
package com.ixnenex.vod.httpserver;

import http.HttpHelper;
import http.LocalPlugin;
import http.RequestHandler;
import http.SyncTask;

public final class RequestRouter implements RequestHandler {

	public final WEBTools tools;
	public final int route;

	public RequestRouter(WEBTools tools, int route) {
		this.route = route;
		this.tools = tools;
	}

	@Override
	public final void onRequest(LocalPlugin adapter, SyncTask task) {
		// Only route 0 passes the LocalPlugin as is; routes 1 to 5 and the default cast it to
		// HttpHelper. Any other number, such as 6 or -1, falls to the record handler.
		switch (route) {
			case 0: WEBTools.routeResources(tools, adapter, task); break;
			case 1: WEBTools.routeSongResources(tools, (HttpHelper) adapter, task); break;
			case 2: WEBTools.routeToRoot(tools, (HttpHelper) adapter, task); break;
			case 3: WEBTools.routeSingerResources(tools, (HttpHelper) adapter, task); break;
			case 4: WEBTools.routeLogoResources(tools, (HttpHelper) adapter, task); break;
			case 5: WEBTools.routeDbResources(tools, (HttpHelper) adapter, task); break;
			default: WEBTools.routeRecordResources(tools, (HttpHelper) adapter, task); break;
		}
	}
}
