package cn.lorrolix.restful.service;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import app.rest.AppState;
import app.rest.ResultCallback;
import app.rest.ResultCallback.CallbackResult;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.restful.entities.PetSystem;
import cn.lorrolix.petsystem.restful.entities.PetSystemUser;
import cn.lorrolix.petsystem.restful.services.PetInfoService;
import cn.lorrolix.petsystem.restful.services.PetSystemService;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.RemoteConfig;
import cn.lorrolix.restful.entity.SocializeUser;

/** The rules the game's REST services share (job 73): filters, order, pages, ranks, the crack flag, the key, errors. */
public class RecordServicesTest {
	private static final Gson GSON = new Gson();

	@Test
	void rankingsFilterOrderPageAndRankTheServerRecords() {
		start();
		UserService users = AppState.userService;
		// ids 1..5; the full order (pass level, then challenge level, then score, all descending) is D C B A E
		for (String u : List.of("A,50,1,10,0", "B,50,2,5,0", "C,50,2,9,0", "D,60,0,0,1", "E,40,9,99,0")) {
			String[] f = u.split(",");
			SocializeUser user = GSON.fromJson(String.format("{displayName:%s,channalUserId:c%s,passLevel:%s,challengeLevel:%s,score:%s,crack:%s}",
					f[0], f[0], f[1], f[2], f[3], f[4]), SocializeUser.class);
			assertTrue(ask(cb -> users.saveUser(user, cb)).success);
		}
		assertEquals("C B", names(ask(cb -> users.getUserTopRank(1, 2, false, cb)).data)); // D is cracked
		assertEquals("A E", names(ask(cb -> users.getUserTopRank(2, 2, false, cb)).data));
		CallbackResult empty = ask(cb -> users.getUserTopRank(3, 2, false, cb));
		assertTrue(empty.success);
		assertEquals("", names(empty.data));
		assertEquals("D C B A E", names(ask(cb -> users.getUserTopRank(1, 20, true, cb)).data));
		assertEquals(4, ask(cb -> users.getUserRankPosition(1, false, cb)).data); // A, behind D C B
		assertEquals("E", ((SocializeUser) ask(cb -> users.findUser("cE", cb)).data).getDisplayName());
		CallbackResult nobody = ask(cb -> users.findUser("cX", cb));
		assertTrue(nobody.success);
		assertNull(nobody.data);
		assertEquals("A C", names(ask(cb -> users.findUsersByIds(List.of(3, 1), cb)).data));

		// the pet ranking: level, then happy value, descending; cracked owners are left out unless asked for
		PetSystemService pets = new PetSystemService();
		for (String p : List.of("1,2,10", "2,2,30", "4,3,0", "5,1,99")) {
			String[] f = p.split(",");
			PetSystem pet = GSON.fromJson(String.format("{userId:%s,level:%s,happyValue:%s}", f[0], f[1], f[2]), PetSystem.class);
			assertTrue(ask(cb -> pets.savePetSystem(pet, cb)).success);
		}
		assertEquals("B A E", petOwners(ask(cb -> pets.getTopRank(1, 10, false, cb)).data));
		assertEquals("D B", petOwners(ask(cb -> pets.getTopRank(1, 2, true, cb)).data));
		CallbackResult noPets = ask(cb -> pets.getTopRank(3, 2, true, cb));
		assertTrue(noPets.success);
		assertNull(noPets.data);
	}

	@Test
	void everyServiceAnswersFailureForAWrongKeyOrWhenTheServerIsDown() {
		start();
		Map<String, Consumer<ResultCallback>> calls = calls();
		withConfig("not-the-key", 0, () -> calls.forEach((name, call) -> {
			CallbackResult r = ask(call);
			assertFalse(r.success, name);
			assertTrue(name.equals("getTopRank") || r.message.startsWith("failed,statusCode=401"), name + ": " + r.message);
		}));
		serverDown(() -> calls.forEach((name, call) -> {
			CallbackResult r = ask(call);
			assertFalse(r.success, name);
			assertTrue(name.equals("getTopRank") || r.message.startsWith("failed,msg="), name + ": " + r.message);
		}));
		assertTrue(ask(calls.get("getUserTopRank")).success); // and answers again once back
		// a 2xx answer without the id or place that a save or a rank asks for is no success
		answeredWith("saved", () -> {
			for (String name : List.of("savePetInfo", "getUserRankPosition")) assertFalse(ask(calls.get(name)).success, name);
			assertFalse(ask(cb -> AppState.redeemService.saveRedeemCode(new RedeemCode(), cb)).success);
			assertFalse(ask(cb -> new RemoteConfigService().saveRemoteConig(new RemoteConfig(), cb)).success);
		});
	}

	/** One call of each kind the game's jobs make. */
	private static Map<String, Consumer<ResultCallback>> calls() {
		UserService users = AppState.userService;
		RedeemCodeService redeem = AppState.redeemService;
		PetInfoService petInfos = new PetInfoService();
		PetSystemService pets = new PetSystemService();
		SocializeUser user = GSON.fromJson("{id:1,displayName:X,passLevel:3}", SocializeUser.class);
		PetInfo info = GSON.fromJson("{id:1,userId:1,type:dog}", PetInfo.class);
		PetSystem pet = GSON.fromJson("{id:1,userId:1,level:1,happyValue:5}", PetSystem.class);
		return new java.util.LinkedHashMap<>(Map.ofEntries(
				Map.entry("findUser", cb -> users.findUser("c1", cb)),
				Map.entry("saveUser", cb -> users.saveUser(GSON.fromJson("{displayName:X}", SocializeUser.class), cb)),
				Map.entry("updateUser", cb -> users.updateUser(user, cb)),
				Map.entry("setCrack", cb -> users.setCrack(1, true, cb)),
				Map.entry("getUserTopRank", cb -> users.getUserTopRank(1, 20, false, cb)),
				Map.entry("getUserRankPosition", cb -> users.getUserRankPosition(1, true, cb)),
				Map.entry("findRedeemCode", cb -> redeem.findRedeemCode(1, cb)),
				Map.entry("redeem", cb -> redeem.redeem(1, cb)),
				Map.entry("findUserRedeemHistory", cb -> redeem.findUserRedeemHistory(1, 1, cb)),
				Map.entry("saveRedeemHistory", cb -> redeem.saveRedeemHistory(GSON.fromJson("{redeemId:1,userId:1}", RedeemHistory.class), cb)),
				Map.entry("loadAllRemoteConfigs", cb -> new RemoteConfigService().loadAllRemoteConfigs(cb)),
				Map.entry("savePetInfo", cb -> petInfos.savePetInfo(info, cb)),
				Map.entry("updatePetInfo", cb -> petInfos.updatePetInfo(info, cb)),
				Map.entry("savePetSystem", cb -> pets.savePetSystem(pet, cb)),
				Map.entry("updatePetSystem", cb -> pets.updatePetSystem(pet, cb)),
				Map.entry("getTopRank", cb -> pets.getTopRank(1, 10, false, cb))));
	}

	/** Runs the task while the game's server addresses lead to a closed port: the server is down for it. */
	public static void serverDown(Runnable task) {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		withConfig(null, port, task);
	}

	/** Runs the task while the game's server addresses lead to a server that answers every request 200 with this body. */
	private static void answeredWith(String body, Runnable task) {
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				ex.sendResponseHeaders(200, body.length());
				ex.getResponseBody().write(body.getBytes());
				ex.close();
			});
			server.start();
			try {
				withConfig(null, server.getAddress().getPort(), task);
			} finally {
				server.stop(0);
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the task with another API key and/or the addresses moved to another port (0: kept), then puts them back. */
	private static void withConfig(String apiKey, int port, Runnable task) {
		AppState.Config up = call(() -> AppState.config);
		AppState.Config other = new AppState.Config();
		other.apiKey = apiKey != null ? apiKey : up.apiKey;
		up.urls.forEach((key, url) -> other.urls.put(key, port != 0 ? url.replaceFirst(":\\d+/", ":" + port + "/") : url));
		run(() -> AppState.config = other);
		try {
			task.run();
		} finally {
			run(() -> AppState.config = up);
		}
	}

	/** Makes the call on the game's thread and waits for its answer. */
	static CallbackResult ask(Consumer<ResultCallback> call) {
		CompletableFuture<CallbackResult> answer = new CompletableFuture<>();
		run(() -> call.accept(answer::complete));
		try {
			return answer.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static String names(Object users) {
		return ((List<SocializeUser>) users).stream().map(SocializeUser::getDisplayName).collect(Collectors.joining(" "));
	}

	@SuppressWarnings("unchecked")
	private static String petOwners(Object ranking) {
		List<String> owners = new ArrayList<>();
		for (PetSystemUser entry : (List<PetSystemUser>) ranking) {
			owners.add(entry.user.getDisplayName());
		}
		return String.join(" ", owners);
	}
}
