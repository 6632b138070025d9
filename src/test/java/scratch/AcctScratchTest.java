package scratch;

import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;

import app.dialog.*;
import app.UserStore;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import login.LoginServiceImpl;
import app.util.UiUtil;
import java.net.URI;
import java.net.http.*;

class AcctScratchTest {
	static void act(int n) {
		for (int i = 0; i < n; i++) {
			run(() -> screen().stage.act(1 / 30f));
			try { Thread.sleep(5); } catch (Exception e) {}
		}
	}
	static <T extends BaseDialog> T open(T d) {
		run(() -> { Stage stage = screen().stage; d.show2(); stage.addActor(d); UiUtil.centerOnStage(d, stage); });
		act(20);
		return d;
	}
	static void tap(Actor a) { click(a); act(10); }
	static String http(String method, String url, String body) throws Exception {
		HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url)).header("X-API-Key", "local-dev-key");
		b.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString()).body();
	}
	static String tip() { Actor t = find("tipDialog"); String s = t == null ? null : ((app.widget.TipDialog) t).label.getText().toString(); run(() -> { Actor x = screen().stage.getRoot().findActor("tipDialog"); if (x != null) x.remove(); }); return s; }
	void redeem(String code) {
		RedeemCodeDialog rd = open(new RedeemCodeDialog());
		run(() -> new NameInputListener2(rd).input(code));
		act(5);
		int c0 = call(() -> UserStore.getInstance().getCoins());
		tap((Actor) rd.view.confirmButton);
		act(40);
		System.out.println("REDEEM " + code + " tip=" + tip() + " msg=" + ((Label) rd.view.entries).getText() + " msgVisible=" + ((Actor) rd.view.resolved).isVisible() + " coins " + c0 + "->" + call(() -> UserStore.getInstance().getCoins()));
		run(() -> rd.remove());
	}

	@Test
	void flow() throws Exception {
		start();
		String rc = System.getProperty("URL_REDEEM_CODE");
		System.out.println(http("POST", rc, "{\"coin\":300,\"valid\":1,\"isPublic\":0}"));
		System.out.println(http("POST", rc, "{\"coin\":50,\"valid\":1,\"isPublic\":1,\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2099-01-01 00:00:00\"}"));
		System.out.println(http("POST", rc, "{\"coin\":70,\"valid\":1,\"isPublic\":1,\"endTime\":\"2021-01-01 00:00:00\"}"));
		redeem("2");
		redeem("");
		redeem("99");
		redeem("1");
		redeem("1");
		redeem("3");
		run(() -> { LoginServiceImpl l = (LoginServiceImpl) LorroLix.loginService; l.loginPlatform = LorroLix.LoginPlatform.facebook;
			l.login(cb -> System.out.println("LOGIN " + cb.result + " " + cb.msg + " " + cb.data)); });
		act(60);
		redeem("2");
		redeem("2");
		System.out.println(http("GET", System.getProperty("URL_REDEEM_HISTORY"), null));
		System.out.println(http("GET", rc + "/1", null));
		ProfileDialog p = open(new ProfileDialog());
		run(() -> new NameInputListener(p).input("  Zed  "));
		act(30);
		tap((Actor) p.ui.changeHeadOrLoginButton);
		SelectHeadDialog h = (SelectHeadDialog) call(() -> screen().stage.getRoot().findActor("headGroup").getParent());
		tap(h.findActor("head7"));
		System.out.println("frame " + h.ui.frameImage.isVisible() + " at " + h.ui.frameImage.getX() + "," + h.ui.frameImage.getY());
		tap(h.ui.closeButton);
		act(30);
		System.out.println(http("GET", System.getProperty("URL_USER") + "/1", null));
		tap((Actor) p.ui.copyIdOrRedeemButton);
		System.out.println("clip " + call(() -> com.badlogic.gdx.Gdx.app.getClipboard().getContents()) + " tip " + tip());
		System.out.println("nameLabel " + ((Label) p.ui.nameLabelOrProfileButton).getText() + " head pref " + prefs("BubbleShooterFruit_gameSetting").getString("headPicFileName"));
	}
}
