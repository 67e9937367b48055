/*
 * Model for a response whose "data" array becomes a list of Data entries. Each @SerializedName
 * ties its field to the JSON key with that spelling. The fields are public, so the getters and
 * setters are only optional access paths.
 */
package com.brivavia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopGame {

  @SerializedName("data")
  public List<Data> data;

  public void setData(List<Data> data) {
    this.data = data;
  }

  public List<Data> getData() {
    return data;
  }

  @Override
  public String toString() {
    return "TopGame{" +
      "data=" + data +
      "}";
  }

  public static class Data {

    @SerializedName("videoimg")
    public String videoimg;

    @SerializedName("videoplay")
    public String videoplay;

    @SerializedName("img")
    public String img;

    @SerializedName("name")
    public String name;

    @SerializedName("jieshao")
    public String jieshao;

    @SerializedName("xiazai")
    public String xiazai;

    /**
     * id and open_mode carry no annotation, so under Gson's default naming they read the keys "id"
     * and "open_mode"; id stays 0 when its key is absent.
     */
    public int id ;

    public String open_mode ;

    public void setVideoimg(String videoimg) {
      this.videoimg = videoimg;
    }

    public String getVideoimg() {
      return videoimg;
    }

    public void setVideoplay(String videoplay) {
      this.videoplay = videoplay;
    }

    public String getVideoplay() {
      return videoplay;
    }

    public void setImg(String img) {
      this.img = img;
    }

    public String getImg() {
      return img;
    }

    public void setName(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }

    public void setJieshao(String jieshao) {
      this.jieshao = jieshao;
    }

    public String getJieshao() {
      return jieshao;
    }

    public void setXiazai(String xiazai) {
      this.xiazai = xiazai;
    }

    public String getXiazai() {
      return xiazai;
    }

    @Override
    public String toString() {
      return "Data{" +
        "videoimg=" + videoimg +
        ", videoplay=" + videoplay +
        ", img=" + img +
        ", name=" + name +
        ", jieshao=" + jieshao +
        ", xiazai=" + xiazai +
        "}";
    }
  }
}
