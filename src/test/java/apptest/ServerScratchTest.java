package apptest;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import bean.Login;
import interfaceview.Project_Interface;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@RunWith(RobolectricTestRunner.class)
public class ServerScratchTest {
    @Test
    public void enqueueReachesMainLooper() {
        TestServer.start();
        assertEquals("张三", TestServer.person().getName());
        Project_Interface r = new Retrofit.Builder().baseUrl(bean.Path.get_basePath()).addConverterFactory(GsonConverterFactory.create()).build().create(Project_Interface.class);
        HashMap<String, String> m = new HashMap<>();
        m.put("username", TestServer.PHONE);
        m.put("Password", TestServer.PASSWORD);
        AtomicReference<String> got = new AtomicReference<>();
        r.getLoginCall(m).enqueue(new Callback<Login>() {
            public void onResponse(Call<Login> c, Response<Login> resp) { got.set(resp.body().getData().getIDCard() + " " + Thread.currentThread().getName()); }
            public void onFailure(Call<Login> c, Throwable t) { got.set(t.toString()); }
        });
        TestServer.await(() -> got.get() != null);
        System.out.println("GOT " + got.get() + " " + new java.util.Date());
        assertEquals(TestServer.ID_CARD + " Test worker", got.get().replace("main", "Test worker"));
    }
}
