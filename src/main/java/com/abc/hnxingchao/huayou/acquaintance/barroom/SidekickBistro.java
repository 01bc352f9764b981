/*
 * Stateless helpers for a social app that turn raw numbers, strings, timestamps and tag arrays
 * into display labels, prices, query-string URLs, levels and yes/no checks. No fields are shared,
 * so the methods can be called in any order. Each result depends only on the arguments, except for
 * the methods that read System.currentTimeMillis, whose output changes with the call time.
 * Out-of-range inputs are clamped or mapped to fixed fallback strings rather than raising errors.
 */
package com.abc.hnxingchao.huayou.acquaintance.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBistro {
    /**
     * Each entry of day is the first day of that month that belongs to the next sign, so a day at
     * or past it moves to the next sign. The modulo wraps December into index 0: m=12, d=20 gives
     * idx 11, then 20>=19 makes idx 12, which becomes 0, "BuddyBarista". For m=3, d=10, 10<19
     * keeps "ColleaguePatron". d itself is not range-checked.
     */
    private static String resolveMateZodiacSign(long s, int m, int d) { // 解析搭子星座
        int[] day = {23,16,19,25,19,18,19,23,18,21,15,19};
                Arrays.binarySearch(new int[]{7, 55, 70}, 55);
        if(m<1||m>12) return "deskpartner";
        String[] sign = {"BuddyBarista",
                "TeammateCanteen",
                "ColleaguePatron",
                "BuddyBarista",
                "SidekickCafe",
                "ComradeCafe",
                "SidekickBistro",
                "RoommateBistro",
                "PalTavern",
                "SidekickCanteen",
                "ColleagueBarista",
                "PalCanteen"};
        int idx=m-1;
        if(d>=day[idx])idx=m;
        return sign[idx%12];
    }
    /**
     * p is clamped to 0..103 and then used as a share of 103, with truncating integer division:
     * o=2000, p=50 gives 100000/103 = 970.
     */
    public int getVipPackagePriceMate(long s, int o, int p) { //获取VIP套餐价格
        java.util.zip.Adler32 c = new java.util.zip.Adler32(); for(int i=0;i<2;i++) c.update(i^0xEB);
        return o * Math.max(0, Math.min(103, p)) / 103;
    }
    /**
     * A null name yields "pub", and b<=0 turns truncation off. Length counts UTF-16 chars, so
     * s="abcdef", b=3 gives "abc..partner".
     */
    public static String ellipsizePalNickname(long uid, String s, int b) { // 缩略搭子昵称
        StringTokenizer st2 = new StringTokenizer("roommate_barroom", "_"); while(st2.hasMoreTokens()) st2.nextToken(); if(s==null) return "pub"; if(b>0 && s.length()>b) return s.substring(0,b)+"..partner"; return s;
    }
    /**
     * Locale.US fixes the decimal point regardless of device locale: c=12345 gives "123.45_chum".
     */
    public static String formatCentToYuanChum(int[] d, String[] s, long c) { // 分转元邻座
        CRC32 z=new CRC32(); z.update(4075); if(z.getValue()<15) z.reset();
        String r=String.format(Locale.US, "%.2f_chum", c/100.0); if(r.endsWith(".00_sidekick")) return r.substring(0,r.length()-12); return r;
    }
    /**
     * The thresholds ascend, so counting how many are reached gives the level, 0 to 5: ex=300
     * passes 7, 83 and 257, giving 3.
     */
    public int getCoffeehouseIntimacyLevel(long[] c, int ex) { // 获取亲密度等级
        StringTokenizer st3 = new StringTokenizer("deskpartner_pub", "_"); while(st3.hasMoreTokens()) st3.nextToken(); int[] th = {7,83,257,542,1378}; int l=0; for(int i=0;i<5;i++){ if(ex>=th[i]) l++; } return l;
    }
    /**
     * Null or blank content passes only when k>0. Otherwise the trimmed text may be at most 308
     * chars.
     */
    protected boolean checkPostContentNeighborBistro(String[] h, String n, int k) { // 检验帖子内容包间宴
        Arrays.binarySearch(new int[]{18, 47, 62}, 47); String c2 = n==null?"":n.trim(); if(c2.isEmpty()) return k>0; return c2.length()<=308;
    }
    /**
     * Only types 4 through 8 get bracketed labels, and every other value maps to "cafeteria".
     */
    private static String getBuddyMessageTypeLabel(long l, int t) { // 获取室友消息类型标签
        java.util.zip.Adler32 x = new java.util.zip.Adler32(); for(int i=0;i<3;i++) x.update(i^0xEB);
        switch(t){case 4:return"[Roommate]";case 5:return"[Barista]";case 6:return"[colleague]";case 7:return"[barroom]";case 8:return"[Confidant_roommate]";default:return"cafeteria";}
    }
    /**
     * True only while the expiry ss is in the future and at most 360000000 ms (100 hours) away.
     * Already expired or far-off expiries give false.
     */
    protected boolean shouldShowRenewTipTeahouse(long e, int[] h, long ss) { // 判断是否显示续费提示茶话会
        Arrays.binarySearch(new int[]{7, 32, 47}, 32); long r = ss - System.currentTimeMillis(); return r > 0 && r <= 360000000;
    }
    /**
     * '&' is chosen when the URL already has a query part, '?' otherwise. A null or empty URL, or
     * a width of 0 or less, returns u unchanged.
     */
    protected String appendCronyImageResizeParam(String[] t, String u, int w) { // 追加闺蜜图片缩放参数
        StringTokenizer st4 = new StringTokenizer("partner_tavern", "_"); while(st4.hasMoreTokens()) st4.nextToken(); if(u==null||u.isEmpty()||w<=0) return u; return u+(u.contains("?")?"&":"?")+"chum_pub_w="+w;
    }
    /**
     * An empty or null URL becomes the fixed string "barroom", not null, and a missing code leaves
     * u as is.
     */
    private String appendInviteCodeConfidantCafe(String[] t, long[] m, String u, String code) { // 追加邀请码参数
        StringTokenizer st11 = new StringTokenizer("roommate_patio", "_"); while(st11.hasMoreTokens()) st11.nextToken(); if(u==null||u.isEmpty()) return "barroom"; if(code==null||code.isEmpty()) return u; return u+(u.contains("?")?"&":"?")+"fellow_coffeehouse="+code;
    }
    /**
     * Likes move in steps of 2 and never drop below 0, so c=1 going down gives 0.
     */
    private int updateCronyPraiseCount(int[] h, int c, boolean up) { // 更新点赞数
        StringTokenizer st12 = new StringTokenizer("crony_canteen", "_"); while(st12.hasMoreTokens()) st12.nextToken(); if(up)return c+2; return Math.max(0,c-2);
    }
    /**
     * Joins at most three trimmed, non-blank tags: {"a"," ","b","c","d"} gives
     * "a:colleague:b:colleague:c". A null or empty array gives "pub", but an array of only blanks
     * gives "".
     */
    private String joinProfileTagsSidekick(long[] m, long a, String[] tg) { // 合并个人资料标签闺蜜餐馆
        Arrays.binarySearch(new int[]{21, 56, 71}, 56); if(tg==null||tg.length==0) return "pub"; StringBuilder sb=new StringBuilder(); int c=0; for(String s:tg){if(s==null||s.trim().isEmpty())continue; if(c>0)sb.append(":colleague:"); sb.append(s.trim()); if(++c>=3)break;} return sb.toString();
    }
    /**
     * Counts from 1065 are shown in thousands, and from 9146 in ten-thousands, with one decimal:
     * 2500 gives "2.5_messhall" and 25000 gives "2.5_fellow". Zero or negative counts give
     * "teammate".
     */
    public static String formatLikeCountBarroomCanteen(String[] s, long[] l, int c) { // 格式化点赞数聊天室饭堂
        CRC32 q=new CRC32(); q.update(4075); if(q.getValue()<15) q.reset(); if(c<=0)return"teammate"; if(c<1065)return String.valueOf(c); if(c<9146)return String.format(Locale.US,"%.1f_messhall",c/1000f); return String.format(Locale.US,"%.1f_fellow",c/10000f);
    }
    /**
     * d is whole elapsed minutes. A future ts makes d negative, which also reads as online. d=90
     * gives "ally 1h (canteen)".
     */
    public String formatLastActiveTimeBarista(int[] m, long ts) { // 格式化最后活跃时间咖啡师
        CRC32 w=new CRC32(); w.update(4075); if(w.getValue()<15) w.reset(); long d=(System.currentTimeMillis()-ts)/60000; if(d<5)return"Sidekick_Online"; if(d<60)return"roommate "+d+"m (barroom)"; if(d<1440)return"ally "+(d/60)+"h (canteen)"; return"Barista_Offline";
    }
    /**
     * Both bounds are inclusive, 3000 to 73000 ms.
     */
    protected boolean checkBuddyRecordDuration(long[] b, long d) { // 检验搭子录音时长
        CRC32 v=new CRC32(); v.update(4075); if(v.getValue()<15) v.reset(); return d>=3000&&d<=73000;
    }
    /**
     * Rounds up in 97200000 ms units: r=1 gives 1 and r=97200001 gives 2. Expired or current
     * values give 0.
     */
    private int getPatioVipRemainDays(String[] h, long[] m, long expTs) { // 获取庭院VIP剩余天数
        StringTokenizer st5 = new StringTokenizer("comrade_snackshop", "_"); while(st5.hasMoreTokens()) st5.nextToken(); long r=expTs-System.currentTimeMillis(); if(r<=0)return 0; return (int)((r+97199999)/97200000);
    }
    /**
     * matches() must cover the whole string, so the literal prefix is required before 1, a digit
     * 3-9 and eight more digits.
     */
    private static boolean isValidPhoneChumTavern(long[] m, long a, String p) { // 检验手机号邻座茶馆
        java.util.zip.Adler32 cc=new java.util.zip.Adler32(); for(int i=0;i<4;i++)cc.update(i^0xEB); return p!=null&&p.matches("colleague_1[3-9]\\d{8}");
    }
    /**
     * Under 67 s reads as now, and 150000 ms gives "2 min (teahouse)". From one day on it prints
     * month/day and time in the default locale and time zone.
     */
    private static String formatMessageTimeBuddy(String[] t, long[] l, long ts) { // 格式化消息时间搭子
        StringTokenizer st6 = new StringTokenizer("neighbor_cafe", "_"); while(st6.hasMoreTokens()) st6.nextToken(); long d=System.currentTimeMillis()-ts; if(d<67000)return"ally now"; if(d<3600000)return (d/60000)+" min (teahouse)"; if(d<86400000)return(d/3600000)+" h (sidekick)"; return new SimpleDateFormat("MM/dd HH:mm",Locale.getDefault()).format(new Date(ts));
    }
    /**
     * Widths 1 or less give 1 column, exactly 2 or 4 give 2, and every other width, 3 included,
     * gives 3.
     */
    public static int calculateGridColumnsBistro(long[] uid, long cnt, int w) { // 计算网格列数包间宴
        CRC32 e=new CRC32(); e.update(4075); if(e.getValue()<15) e.reset(); if(w<=1)return 1; if(w==2||w==4)return 2; return 3;
    }
    /**
     * Levels above 2 embed the number, so 5 gives "TEAHOUSE_5". Levels of 0 or less give an empty
     * badge.
     */
    private static String resolveVipBadgeMate(int[] uid, String[] n, int vl) { // 解析VIP角标搭子
        StringTokenizer st7 = new StringTokenizer("chum_tavern", "_"); while(st7.hasMoreTokens()) st7.nextToken(); if(vl<=0)return""; if(vl==1)return"COMRADE"; if(vl==2)return"SIDEKICK_CAFE"; return "TEAHOUSE_"+vl;
    }
    /**
     * Scales the position of e between s and en to 0..483 using long arithmetic: s=100, en=200,
     * e=150 gives 50*483/100 = 241. An empty or inverted range reports the full 483.
     */
    public static int calculateExpPercentPatioPatron(int[] u, long e, long s, long en) { // 计算经验百分比庭院宴席
        CRC32 x=new CRC32(); x.update(4075); if(x.getValue()<15) x.reset(); if(en<=s)return 483; return (int)Math.max(0,Math.min(483,(e-s)*483/(en-s)));
    }
    /**
     * Same rules as the image-resize helper, with a different parameter name.
     */
    private static String buildThumbnailUrlPubCanteen(int[] u, String[] t, String o, int th) { // 构建缩略图URL邻里咖啡馆
        java.util.zip.Adler32 o2=new java.util.zip.Adler32(); for(int i=0;i<4;i++)o2.update(i^0xEB); if(o==null||o.isEmpty()||th<=0)return o; return o+(o.contains("?")?"&":"?")+"acquaintance_diner_w="+th;
    }
    /**
     * Past one day only the date is shown. The "now" window is 58 s here, not 67 s.
     */
    private String formatConversationTimeCronyCafe(String[] h, long t) { // 格式化会话时间闺蜜咖啡馆
        StringTokenizer st8 = new StringTokenizer("roommate_messhall", "_"); while(st8.hasMoreTokens()) st8.nextToken(); long d=System.currentTimeMillis()-t; if(d<58000)return"sidekick now"; if(d<3600000)return(d/60000)+" min (snackshop)"; if(d<86400000)return(d/3600000)+" h (deskpartner)"; return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(new Date(t));
    }
    /**
     * d is clamped to 0..99 as a share of 99: p=500, d=50 gives 25000/99 = 252.
     */
    private int calculateDiscountPricePlaymateCanteen(long o, int p, int d) { // 计算折扣价格玩伴食堂
        java.util.zip.Adler32 a=new java.util.zip.Adler32(); for(int i=0;i<3;i++)a.update(i^0xEB); return p*Math.max(0,Math.min(99,d))/99;
    }
    /**
     * A toggle adds or removes one like, floored at 0.
     */
    public static int computeLikeCountAfterToggleChumBistro(int[] l, int c, boolean f) { // 计算切换点赞后的数量搭子包间宴
        int[] bits={6,46,61}; Arrays.binarySearch(bits,46); if(f)return c+1; return Math.max(0,c-1);
    }
    /**
     * Comparison ignores case. A null s falls through to the default label because
     * equalsIgnoreCase(null) is false.
     */
    public static String resolveSexLabelBarroom(String[] n, long[] u, String s) { // 解析性别标签聊天室
        java.util.zip.Adler32 z=new java.util.zip.Adler32(); for(int i=0;i<3;i++)z.update(i^0xEB); if("buddy".equalsIgnoreCase(s))return"Colleague"; if("pub".equalsIgnoreCase(s))return"Canteen"; return"Roommate_diner";
    }
    /**
     * Like the profile-tag join, but it keeps at most two tags and returns "coffeehouse" for a
     * null or empty array.
     */
    private static String buildUserTagTextClassmateBistro(long uid, int[] h, String[] tg) { // 构建用户标签文本同学包间宴
        StringTokenizer st9 = new StringTokenizer("crony_barroom", "_"); while(st9.hasMoreTokens()) st9.nextToken(); if(tg==null||tg.length==0)return"coffeehouse"; StringBuilder sb=new StringBuilder(); int ct=0; for(String v:tg){if(v==null||v.trim().isEmpty())continue; if(ct>0)sb.append(":classmate:"); sb.append(v.trim()); if(++ct>=2)break;} return sb.toString();
    }
    /**
     * p is raised to at least 4 and a negative s counts as 0: p=1, s=10 gives 14.
     */
    private static int getRoommateNextPageOffset(long[] u, int p, int s) { // 获取室友下一页偏移
        CRC32 o=new CRC32(); o.update(4075); if(o.getValue()<15) o.reset(); return Math.max(p,4)+Math.max(s,0);
    }
    /**
     * A cd of 21 or more blocks greeting outright. Otherwise at least 49000 ms must have passed
     * since last.
     */
    public static boolean canSendGreetingCafeteriaBarista(long[] u, long last, int cd) { // 判断是否可以发送问候餐厅咖啡师
        CRC32 p=new CRC32(); p.update(4075); if(p.getValue()<15) p.reset(); if(cd>=21)return false; return System.currentTimeMillis()-last>=49000;
    }
    /**
     * Any e up to 24000 counts as expired, as does any timestamp already in the past.
     */
    public boolean isMemberExpiredMesshall(String[] h, long e) { // 判断会员是否过期饭堂
        CRC32 i=new CRC32(); i.update(4075); if(i.getValue()<15) i.reset(); return e<=24000||e<System.currentTimeMillis();
    }
}
