package com.ralvobex.find;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ralvobex.AppCase;
import com.ralvobex.R;
import com.ralvobex.host.AppHost;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ProbeTest extends AppCase {

    @Test
    public void probe() throws Exception {
        Activity main = AppHost.launch("com.ralvobex.activity.MainActivity");
        main.findViewById(R.id.rb_chujie).performClick();
        View screen = main.getWindow().getDecorView();
        System.out.println("A " + shows(screen, "武侠") + AppHost.texts(screen));
        android.support.v4.app.Fragment fenlei = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ralvobex.fragments.FenLeiFragment) fenlei = f;
        }
        ViewGroup tabs = fenlei.getView().findViewById(R.id.tableLayout);
        tabs.getChildAt(2).performClick();
        System.out.println("B " + shows(screen, "评书相声") + AppHost.texts(fenlei.getView()));
        for (android.support.v4.app.Fragment f : fenlei.getChildFragmentManager().getFragments()) {
            System.out.println("child " + f + " hidden=" + f.isHidden());
        }
        android.support.v4.app.Fragment child = fenlei.getChildFragmentManager().getFragments().get(1);
        RecyclerView rv = child.getView().findViewById(R.id.recyclerview);
        layout(rv);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity list = next(main);
        View ls = list.getWindow().getDecorView();
        System.out.println("C " + shows(ls, "山海夜话") + AppHost.texts(ls));
    }

    static void layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
    }
}
