/*
 * Holds many optional List and String values under fixed Gson JSON keys, and these fields can only
 * be filled through the nested Builder. Callers chain Builder setters, each of which stores its
 * argument and returns the same builder, and then call build(). build() first asks
 * PatchProxy.proxy for a replacement result and otherwise passes the builder to the
 * package-private constructor. The constructor copies every builder field by plain assignment, so
 * the built object and the builder share the same List instances. Only getters are exposed, so no
 * field can be reassigned after construction, though list contents can still change.
 */
package com.bytedance.ugame.rocketapi.account;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * @Description 上传给后端的用户信息
 */
@Keep
public class CpUploadInfo {
  /**
   * Public static handle of the Robust library type, null until something outside this class
   * assigns it; build() uses the Builder's own handle, not this one.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  //抽卡
  @SerializedName("balanceids")
  private List<String> balanceids;
  /**
   * Each list arrives through its own setter and nothing compares their sizes, so keeping related
   * id, name and count lists the same length and order is up to the caller.
   */
  @SerializedName("balancenames")
  private List<String> balancenames;
  @SerializedName("balancenums")
  private List<String> balancenums;
  //羁绊
  @SerializedName("roleids")
  private List<String> roleids;
  @SerializedName("intimacys")
  private List<String> intimacys;
  //羁绊任务
  @SerializedName("nexusids")
  private List<String> nexusids;
  @SerializedName("nexusnames")
  private List<String> nexusnames;
  //成就列表刷新
  @SerializedName("listids")
  private List<String> listids;
  @SerializedName("listnames")
  private List<String> listnames;
  @SerializedName("nums")
  private List<String> nums;
  //购买
  @SerializedName("coins")
  private List<String> coins;
  @SerializedName("costs")
  private List<String> costs;
  /**
   * The setter for this key is marked NonNull, but that annotation is only a lint hint, so null
   * can still be stored here.
   */
  @SerializedName("type")
  private String type;
  //角色信息
  @SerializedName("zoneid")
  private String zoneid;
  @SerializedName("zonename")
  private String zonename;
  @SerializedName("roleid")
  private String roleid;
  @SerializedName("rolename")
  private String rolename;
  @SerializedName("professionid")
  private String professionid;
  @SerializedName("profession")
  private String profession;
  @SerializedName("gender")
  private String gender;
  @SerializedName("professionroleid")
  private String professionroleid;
  @SerializedName("professionrolename")
  private String professionrolename;
  @SerializedName("rolelevel")
  private String rolelevel;
  @SerializedName("power")
  private String power;
  @SerializedName("vip")
  private String vip;
  @SerializedName("balance")
  private String balance;
  //公会信息
  @SerializedName("partyid")
  private String partyid;
  @SerializedName("partyname")
  private String partyname;
  @SerializedName("partyroleid")
  private String partyroleid;
  @SerializedName("partyrolename")
  private String partyrolename;
  //好友列表
  @SerializedName("friendlist")
  private String friendlist;
  @SerializedName("ranking")
  private String ranking;
  @SerializedName("chapter")
  private String chapter;

  /**
   * These two keys are camelCase while the rest are lowercase, so a Java field can be renamed
   * freely but the SerializedName string must stay as written to keep the JSON unchanged.
   */
  @SerializedName("serverId")
  private String serverId;

  @SerializedName("serverName")
  private String serverName;

  /**
   * Every getter returns the stored reference, so changing a returned list also changes this
   * object's content.
   */
  public List<String> getBalanceids() {
    return balanceids;
  }

  public List<String> getBalancenames() {
    return balancenames;
  }

  public List<String> getBalancenums() {
    return balancenums;
  }

  public List<String> getRoleids() {
    return roleids;
  }

  public List<String> getIntimacys() {
    return intimacys;
  }

  public List<String> getNexusids() {
    return nexusids;
  }

  public List<String> getNexusnames() {
    return nexusnames;
  }

  public List<String> getListids() {
    return listids;
  }

  public List<String> getListnames() {
    return listnames;
  }

  public List<String> getNums() {
    return nums;
  }

  public List<String> getCoins() {
    return coins;
  }

  public List<String> getCosts() {
    return costs;
  }

  public String getType() {
    return type;
  }

  public String getZoneid() {
    return zoneid;
  }

  public String getZonename() {
    return zonename;
  }

  public String getRoleid() {
    return roleid;
  }

  public String getRolename() {
    return rolename;
  }

  public String getProfessionid() {
    return professionid;
  }

  public String getProfession() {
    return profession;
  }

  public String getGender() {
    return gender;
  }

  public String getProfessionroleid() {
    return professionroleid;
  }

  public String getProfessionrolename() {
    return professionrolename;
  }

  public String getRolelevel() {
    return rolelevel;
  }

  public String getPower() {
    return power;
  }

  public String getVip() {
    return vip;
  }

  public String getBalance() {
    return balance;
  }

  public String getPartyid() {
    return partyid;
  }

  public String getPartyname() {
    return partyname;
  }

  public String getPartyroleid() {
    return partyroleid;
  }

  public String getPartyrolename() {
    return partyrolename;
  }

  public String getFriendlist() {
    return friendlist;
  }

  public String getRanking() {
    return ranking;
  }

  public String getChapter() {
    return chapter;
  }

  public String getServerId() {
    return serverId;
  }

  public String getServerName() {
    return serverName;
  }

  /**
   * Package-private, so outside this package an instance only comes from Builder.build(); later
   * String setter calls on the builder do not affect a built object, but later edits to a list
   * passed to a list setter do.
   */
  CpUploadInfo(Builder builder) {
    this.balanceids = builder.balanceids;
    this.balancenames = builder.balancenames;
    this.balancenums = builder.balancenums;
    this.roleids = builder.roleids;
    this.intimacys = builder.intimacys;
    this.nexusids = builder.nexusids;
    this.nexusnames = builder.nexusnames;
    this.listids = builder.listids;
    this.listnames = builder.listnames;
    this.nums = builder.nums;
    this.coins = builder.coins;
    this.costs = builder.costs;
    this.type = builder.type;
    this.zoneid = builder.zoneid;
    this.zonename = builder.zonename;
    this.roleid = builder.roleid;
    this.rolename = builder.rolename;
    this.professionid = builder.professionid;
    this.profession = builder.profession;
    this.gender = builder.gender;
    this.professionroleid = builder.professionroleid;
    this.professionrolename = builder.professionrolename;
    this.rolelevel = builder.rolelevel;
    this.power = builder.power;
    this.vip = builder.vip;
    this.balance = builder.balance;
    this.partyid = builder.partyid;
    this.partyname = builder.partyname;
    this.partyroleid = builder.partyroleid;
    this.partyrolename = builder.partyrolename;
    this.friendlist = builder.friendlist;
    this.ranking = builder.ranking;
    this.chapter = builder.chapter;
    this.serverId = builder.serverId;
    this.serverName = builder.serverName;
  }

  /**
   * Builder fields are package-private so the constructor can read them directly; no field is
   * required, and build() with no setters called yields an object whose every field is null.
   */
  public static class Builder {
    /**
     * Passed to PatchProxy.proxy by build(); stays null unless assigned from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    List<String> balanceids;
    List<String> balancenames;
    List<String> balancenums;

    List<String> roleids;
    List<String> intimacys;

    List<String> nexusids;
    List<String> nexusnames;

    List<String> listids;
    List<String> listnames;
    List<String> nums;

    List<String> coins;
    List<String> costs;
    String type;

    String zoneid;
    String zonename;
    String roleid;
    String rolename;
    String professionid;
    String profession;
    String gender;
    String professionroleid;
    String professionrolename;
    String rolelevel;
    String power;
    String vip;
    String balance;

    String partyid;
    String partyname;
    String partyroleid;
    String partyrolename;

    String friendlist;
    String ranking;
    String chapter;

    String serverId;
    String serverName;

    /**
     * Stores the caller's list itself without copying; null is accepted and clears any earlier
     * value.
     */
    public Builder setBalanceids(List<String> balanceids) {
      this.balanceids = balanceids;
      return this;
    }

    public Builder setBalancenames(List<String> balancenames) {
      this.balancenames = balancenames;
      return this;
    }

    public Builder setBalancenums(List<String> balancenums) {
      this.balancenums = balancenums;
      return this;
    }

    public Builder setRoleids(List<String> roleids) {
      this.roleids = roleids;
      return this;
    }

    public Builder setIntimacys(List<String> intimacys) {
      this.intimacys = intimacys;
      return this;
    }

    public Builder setNexusids(List<String> nexusids) {
      this.nexusids = nexusids;
      return this;
    }

    public Builder setNexusnames(List<String> nexusnames) {
      this.nexusnames = nexusnames;
      return this;
    }

    public Builder setListids(List<String> listids) {
      this.listids = listids;
      return this;
    }

    public Builder setListnames(List<String> listnames) {
      this.listnames = listnames;
      return this;
    }

    public Builder setNums(List<String> nums) {
      this.nums = nums;
      return this;
    }

    public Builder setCoins(List<String> coins) {
      this.coins = coins;
      return this;
    }

    public Builder setCosts(List<String> costs) {
      this.costs = costs;
      return this;
    }

    /**
     * NonNull on this and the following String setters is checked only by lint, not at runtime.
     */
    public Builder setType(@NonNull String val) {
      type = val;
      return this;
    }

    public Builder setZoneid(@NonNull String val) {
      zoneid = val;
      return this;
    }

    public Builder setZonename(@NonNull String val) {
      zonename = val;
      return this;
    }

    public Builder setRoleid(@NonNull String val) {
      roleid = val;
      return this;
    }

    public Builder setRolename(@NonNull String val) {
      rolename = val;
      return this;
    }

    public Builder setProfessionid(@NonNull String val) {
      professionid = val;
      return this;
    }

    public Builder setProfession(@NonNull String val) {
      profession = val;
      return this;
    }

    public Builder setGender(@NonNull String val) {
      gender = val;
      return this;
    }

    public Builder setProfessionroleid(@NonNull String val) {
      professionroleid = val;
      return this;
    }

    public Builder setProfessionrolename(@NonNull String val) {
      professionrolename = val;
      return this;
    }

    public Builder setRolelevel(@NonNull String val) {
      rolelevel = val;
      return this;
    }

    public Builder setPower(@NonNull String val) {
      power = val;
      return this;
    }

    public Builder setVip(@NonNull String val) {
      vip = val;
      return this;
    }

    public Builder setBalance(@NonNull String val) {
      balance = val;
      return this;
    }

    public Builder setPartyid(@NonNull String val) {
      partyid = val;
      return this;
    }

    public Builder setPartyname(@NonNull String val) {
      partyname = val;
      return this;
    }

    public Builder setPartyroleid(@NonNull String val) {
      partyroleid = val;
      return this;
    }

    public Builder setPartyrolename(@NonNull String val) {
      partyrolename = val;
      return this;
    }

    public Builder setFriendlist(@NonNull String val) {
      friendlist = val;
      return this;
    }

    /**
     * This setter and the three after it carry no NonNull annotation, so lint does not flag null
     * passed to them.
     */
    public Builder setRanking(String val) {
      ranking = val;
      return this;
    }

    public Builder setChapter(String val) {
      chapter = val;
      return this;
    }

    public Builder setServerId(String val) {
      serverId = val;
      return this;
    }

    public Builder setServerName(String val) {
      serverName = val;
      return this;
    }

    /**
     * If the proxy result reports isSupported, its object is cast to CpUploadInfo and returned
     * instead of a new instance.
     */
    public CpUploadInfo build() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7264);
      if (result.isSupported) {
        return (CpUploadInfo) result.result;
      }
      // Each call makes a fresh instance, so calling build() twice gives two objects that share
      // the same list references.
      return new CpUploadInfo(this);
    }
  }
}
