/*
 * Declares the binding for the app_item_list layout: an install-or-update button, an image and two
 * text views, each held as a final field that the constructor fills. The static inflate overloads
 * inflate that layout through ViewDataBinding.inflateInternal, and bind wraps a view that has
 * already been inflated. The non-deprecated overloads forward to the deprecated ones and supply
 * DataBindingUtil's default component.
 */
package br.com.zensato.saurusstore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.zensato.saurusstore.R;

public abstract class AppItemListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnInstalarOuAtualizar;

  @NonNull
  public final ImageView imgAplicativo;

  @NonNull
  public final TextView tvDescricao;

  @NonNull
  public final TextView tvTituloAplicativo;

  /**
   * The four views come from a generated subclass, and the local field count is passed on to
   * ViewDataBinding unchanged.
   */
  protected AppItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnInstalarOuAtualizar, ImageView imgAplicativo, TextView tvDescricao,
      TextView tvTituloAplicativo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnInstalarOuAtualizar = btnInstalarOuAtualizar;
    this.imgAplicativo = imgAplicativo;
    this.tvDescricao = tvDescricao;
    this.tvTituloAplicativo = tvTituloAplicativo;
  }

  @NonNull
  public static AppItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, so with attachToRoot false the parent only
    // supplies layout parameters and the caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static AppItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppItemListBinding>inflateInternal(inflater, R.layout.app_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static AppItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // This variant has no parent, so it passes a null root and false for attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static AppItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because no parent is given, layout parameters from the XML root are not resolved against any
    // container.
    return ViewDataBinding.<AppItemListBinding>inflateInternal(inflater, R.layout.app_item_list, null, false, component);
  }

  /**
   * Uses the default component, like the inflate overloads.
   */
  public static AppItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static AppItemListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the view was inflated from app_item_list, since the layout id is
    // passed to bind.
    return (AppItemListBinding)bind(component, view, R.layout.app_item_list);
  }
}
