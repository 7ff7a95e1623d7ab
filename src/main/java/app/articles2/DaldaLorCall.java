package app.articles2;

/**
 * Defers DaldaLorDao2.storeDaldaLor for dao and channel until it is invoked with a
 * continuation.
 */
public final class DaldaLorCall implements uw.l_2 {
	public final app.articles2.DaldaLorDao2 dao;
	public final com.gardenor.food.model.DetailedDaldaLor channel;

	public DaldaLorCall(app.articles2.DaldaLorDao2 dao, com.gardenor.food.model.DetailedDaldaLor channel) {
		this.dao = dao;
		this.channel = channel;
	}

	@Override
	public Object invoke(Object continuation) {
		return app.articles2.DaldaLorDao2.storeDaldaLor(dao, channel, (mw.d_2) continuation);
	}
}
