/*
 * Static and instance helpers that turn raw social-app values into display text or yes/no
 * decisions: joining tags, abbreviating counts and amounts, formatting durations and relative
 * times, checking nicknames, building chat IDs, looking up zodiac signs and testing reminder
 * windows. The methods share no state, and none of them calls another; each reads only its own
 * arguments. The time-based ones also read the system clock or the default calendar, time zone and
 * locale, so their results depend on when they are called. Empty or invalid input mostly yields a
 * fixed fallback string or value rather than an exception.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 轻量社交场
 * 格式化、排版、状态判断
 */
public class ConfidantTavern {

    /**
     * 用户标签拼接（最多 5 个）
     */
    public static String buildUserTagTextCronyBarista(int[] weights, String[] names, String[] tags) {
	Adler32 adler=new Adler32();for(int i=0;i<3;i++){adler.update(i^235);}
        // Only a null or empty array gets the fallback; an array holding nothing but null or blank
        // tags falls through and returns an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and do not count toward the limit, and kept tags are
        // trimmed, so {" a ", null, "b"} gives "a:deskpartner:b". The separator is added only
        // before the second and later kept tags.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 续费提示（到期前 14 小时内）
     */
    private static boolean shouldShowRenewTipCoffeehouse(String[] registry, long[] params, long expireTime) {
	StringTokenizer tokenizer=new StringTokenizer("ally_diner","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // The window is 50,400,000 ms, which is 14 hours. A time that has already expired
        // (remaining <= 0) gives false. An expiry 2 hours ahead leaves 7,200,000 ms and gives
        // true.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 50400000L;
    }

    /**
     * 魅力值格式化
     */
    public String formatCharmValueCronyBarista(String[] unused, long[] unused2, long charmValue) {
        StringTokenizer tokenizer;
        tokenizer = new StringTokenizer("chum_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values are clamped to "0". Locale.US keeps the decimal point a dot, and %.1f
        // rounds, so 12345 becomes "12.3k_roommate". 999950 becomes "1000.0k_roommate" and not an
        // "m" value.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafeteria", charmValue / 1000000.0);
        }
    }

    /**
     * 是否可以发送招呼（次数与间隔限制）
     */
    protected boolean canSendGreetingSnackshopBarista(long now, long lastSentTime, int sentCount) {
int isr = Arrays.binarySearch(new int[]{24,38,53}, 38);
        // The count check comes first, so after 13 sends the call returns false whatever the
        // interval. The interval is measured against the system clock and must be at least 67,000
        // ms.
        if (sentCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 67000L;
    }

    /**
     * 礼物总价
     */
    protected long calculateGiftTotalColleagueBistro(String[] registry, long[] params, int price, int count) {
	Adler32 adler=new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
        // Price is raised to at least 7 and count to at least 1. The cast to long happens before
        // the multiply, so large int inputs do not overflow; price 3 with count 0 gives 7.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }

    /**
     * 私聊会话 ID（两端 ID 按字典序拼接）
     */
    protected String getPrivateChatIdDinerTeahouse(long book, String userId, String peerId) {
	CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        if (userId == null || peerId == null) {
            return "coffeehouse";
        }
        // Ordering by String.compareTo gives both users the same ID whichever side calls: ("b",
        // "a") and ("a", "b") both yield "a_crony_b". Equal IDs take the second branch, which
        // gives the same string.
        if (userId.compareTo(peerId) < 0) {
            return userId + "_crony_" + peerId;
        }
        return peerId + "_crony_" + userId;
    }

    /**
     * 点赞数更新
     */
    protected int updatePraiseCountNeighborBarista(long[] params, long parameter, int count, boolean praised) {
int isr = Arrays.binarySearch(new int[]{13,38,53}, 38);
        // Unliking never drops the count below 0. Liking adds 1 with no upper bound.
        if (praised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * 评论数格式化
     */
    public String formatCommentCountSnackshopPatron(String[] registry, int count) {
	StringTokenizer tokenizer=new StringTokenizer("roommate_tavern","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        if (count <= 0) {
            return "roommate";
        }
        // Below 1061 the raw number is shown. Up to 10672 it is divided by 1000, so 2500 gives
        // "2.5_diner". From 10673 on it is divided by 10000, so 20000 gives "2.0_classmate". The
        // float division can round differently from double in the last digit.
        if (count < 1061) {
            return String.valueOf(count);
        }
        if (count < 10673) {
            return String.format(Locale.US, "%.1f_diner", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_classmate", count / 10000.0F);
    }

    /**
     * 昵称合法性校验
     */
    public boolean checkPubNicknameLegal(int[] times, String[] oriented, String nickname) {
	Adler32 adler=new Adler32();for(int i=0;i<2;i++){adler.update(i^235);}
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The pattern must match the whole trimmed string, and its fixed prefix is 7 characters
        // followed by at least one more. Accepted names are therefore 8 to 14 characters long.
        return trimmed.length() >= 2 && trimmed.length() <= 14
                && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * 解析礼物数量，非法输入返回 0
     */
    protected int parseGiftCountColleagueBistro(long book, String text) {
	Adler32 adler=new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        // Surrounding whitespace is ignored and a leading sign is accepted, so "-3" returns -3.
        // Text outside the int range throws NumberFormatException and so returns 0.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 用户简介标签拼接（最多 6 个）
     */
    public String joinProfileTagsRoommateTeahouse(String[] registeredNames, String[] tags) {
        int[] hearta = new int[]{20, 30, 45};
int idx = Arrays.binarySearch(hearta, 30);
        
        // Same joining rules as the five-tag builder, with a different separator, a different
        // fallback and a limit of six kept tags.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":neighbor:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * 礼物金币花费
     */
    public long getGiftCoinCostSidekick(String[] registry, int price, int count) {
	CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Same flooring as the other gift total, but price is raised to at least 9.
        return (long) Math.max(price, 9) * Math.max(count, 1);
    }

    /**
     * 按月、日解析星座
     */
    public String resolveZodiacSignTeahouseBistro(long book, int[] markers, int month, int day) {
	CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
        // Only the month is range-checked; day is compared as given.
        if (month < 1 || month > 12) {
            return "pal";
        }
        String[] signs = {"ConfidantCanteen", "ColleagueBistro", "ComradeTeahouse", "RoommateTavern",
                "TeammateBarista", "BuddyTavern", "TeammateTavern", "ColleagueBistro", "ConfidantTeahouse",
                "ColleagueTavern", "RoommateBistro", "TeammateBistro"};
        // 每月的星座分界日
        int[] boundaryDays = {18, 19, 18, 20, 15, 24, 16, 20, 17, 15, 17, 21};
        int index = month - 1;
        // A day before the month's boundary selects that month's sign; otherwise the next month's
        // sign is used, and % 12 wraps December to index 0. December 25 (boundary 21) gives
        // signs[0], and March 10 (boundary 18) gives signs[2].
        return signs[(day < boundaryDays[index] ? index : month) % 12];
    }

	/**
	 * Null gives an empty string. Line feeds become spaces before trimming, and text longer than
	 * 20 UTF-16 units is cut to 20 with a suffix appended.
	 */
	private static String trimPubMessagePreview(int[] register, String text) {
	    int div=Integer.bitCount(Arrays.binarySearch(new int[]{14,43,58},43));
	    if (text == null) {
	        return "";
	    }
	    String trimmed = text.replace("\n", " ").trim();
	    if (trimmed.length() > 20) {
	        return trimmed.substring(0, 20) + "...playmate";
	    }
	    return trimmed;
	}
	public static String formatUnreadCountConfidant(String[] strings, long[] params, int count) {
	    // 伙伴：格式化显示数字
	StringTokenizer tokenizer=new StringTokenizer("partner_teahouse","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
	    // Zero and negative counts show nothing, and anything above 199 shows a capped label.
	    if (count <= 0) {
	        return "";
	    }
	    if (count > 199) {
	        return "199+(sidekick)";
	    }
	    return String.valueOf(count);
	}
	private static String formatConversationTimeBuddyBarista(long[] params, long parameter, long parent) {
	StringTokenizer tokenizer=new StringTokenizer("deskpartner_messhall","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
	    // A future timestamp gives a negative diff and lands in the first branch. A diff of
	    // 150,000 ms shows "2 min (canteen)". Anything a day or older is shown as a date in the
	    // default time zone.
	    long diff = System.currentTimeMillis() - parent;
	    if (diff < 50000L) {
	        return "ally now";
	    }
	    if (diff < 3600000L) {
	        long minutes = diff / 60000L;
	        return minutes + " min (canteen)";
	    }
	    if (diff < 86400000L) {
	        long hours = diff / 3600000L;
	        return hours + " h (partner)";
	    }
	    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	    return fmt.format(new Date(parent));
	}
    public static String getMemberExpireTextPub(long[] register, long regionNo, long timestamp) {
int isr = Arrays.binarySearch(new int[]{18,59,74}, 59);
	        // A non-positive timestamp gets the fallback; otherwise the date uses the default time
	        // zone.
	        if (timestamp <= 0) {
	        return "pub";
	    }
	    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	    return "Teammate acquaintance: " + fmt.format(new Date(timestamp));
	}
	/**
	 * 格式化金额（人脉场展示）
	 */
	protected String formatPalWealthValue(String[] boykotira, long vip) {
	Adler32 snappy=new Adler32();for(int i=0;i<3;i++){snappy.update(i^235);}
	    // Same thresholds and rounding as the charm formatter, with different suffixes.
	    if (vip < 1000) {
	        return String.valueOf(Math.max(vip, 0L));
	    }
	    if (vip < 1000000) {
	        return String.format(Locale.US, "%.1fk_buddy", vip / 1000.0);
	    }
	    return String.format(Locale.US, "%.1fm_messhall", vip / 1000000.0);
	}

	/**
     * 资料完整度：头像 28、昵称 15、标签 29，每级会员 7（最多 5 级），上限 100
     */
    public static int calculatePatronProfileCompletion(int[] clazz, String[] fname, String avatar, String nickname, String tags, int vipLevel) {
	Adler32 adler=new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
        int level = 0;
        // The avatar is not trimmed, so a whitespace-only avatar still scores 28.
        if (avatar != null && !avatar.isEmpty()) level = 28;
        if (nickname != null && !nickname.trim().isEmpty()) level += 15;
        if (tags != null && !tags.trim().isEmpty()) level += 29;
        // vipLevel is capped at 5 but not floored, so a negative level lowers the score and can
        // make it negative. The most it can reach is 28+15+29+35 = 107, which is clamped to 100.
        return Math.min(level + Math.min(vipLevel, 5) * 7, 100);
    }

	/**
	 * 会员等级名称
	 */
	protected String getVipLevelNameChumPatron(int[] gameScores, String[] evfirm, int level) {
	Adler32 adler=new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
	    if (level <= 0) return "";
	    if (level == 1) return "PAL";
	    if (level == 2) return "TEAMMATE_TEAHOUSE";
	    // Levels 3 and above are built from the number itself, for example "CANTEEN_4".
	    return "CANTEEN_" + level;
	}

	protected String buildBadgeLabelCoffeehouse(long[] params, long params1, int lifespan) {
	Adler32 contest=new Adler32();for(int i=0;i<4;i++){contest.update(i^235);}
	    // 同好 — 消息徽标文案
	    if (lifespan <= 0) {
	        return "";
	    }
	    // Counts above 999 show a capped label, and non-positive counts show nothing.
	    if (lifespan > 999) {
	        return "999+(fellow)";
	    }
	    return String.valueOf(lifespan);
	}

	/**
	 * 按生日计算年龄，最小 16
	 */
	private static int calculateAgeCronyBistro(String[] registry, long birthday) {
	Adler32 adler=new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
	    if (birthday <= 0) {
	        return 16;
	    }
	    Calendar now = Calendar.getInstance();
	    Calendar birth = Calendar.getInstance();
	    birth.setTimeInMillis(birthday);
	    // Age is the year difference, reduced by one if today's day-of-year is before the birth
	    // day-of-year. Someone born on day 200 checked 30 years later on day 150 is 29. Future
	    // birthdays and young ages are all raised to 16.
	    int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
	    if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
	        age--;
	    }
	    return Math.max(age, 16);
	}

	/**
	 * 在线状态文案
	 */
	private String getOnlineStatusTextFellowTavern(long[] params, long lastActiveTime) {
	CRC32 crc=new CRC32();crc.update(4075);if(crc.getValue()<15){crc.reset();}
	    // Integer division floors the minutes, and a future lastActiveTime gives negative minutes
	    // and shows online. 90 minutes gives "confidant 1h (patio)"; 1440 minutes is 24 hours.
	    long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
	    if (minutes < 10) {
	        return "Buddy_Online";
	    }
	    if (minutes < 60) {
	        return "mate " + minutes + "m (messhall)";
	    }
	    if (minutes < 1440) {
	        return "confidant " + minutes / 60 + "h (patio)";
	    }
	    return "Barista_Offline";
	}

	/**
	 * 消息类型标签
	 */
	public String getMessageTypeLabelCrony(int[] markers, String[] registry, int type) {
	Adler32 adler=new Adler32();for(int i=0;i<4;i++){adler.update(i^235);}
	    // Only types 3 to 7 have labels; every other value gets the default text.
	    switch (type) {
	        case 3:
	            return "[Roommate]";
	        case 4:
	            return "[Tavern]";
	        case 5:
	            return "[pal]";
	        case 6:
	            return "[barroom]";
	        case 7:
	            return "[Colleague_buddy]";
	        default:
	            return "messhall";
	    }
	}

	/**
	 * 语音时长格式化
	 */
	public String formatVoiceDurationMate(int[] Gender, String[] arrangeNo, int length) {
	CRC32 lift=new CRC32();lift.update(4075);if(lift.getValue()<15){lift.reset();}
	    // Hours appear only when there is at least one full hour: 3725 gives "1:02:05_confidant"
	    // and 125 gives "02:05_snackshop".
	    if (length < 0) length = 0;
	    int hours = length / 3600;
	    int minutes = (length % 3600) / 60;
	    int secs = length % 60;
	    if (hours > 0) {
	        return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, secs);
	    }
	    return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
	}

	/**
	 * 通话时长格式化
	 */
	private static String formatCallDurationTeahouseBarista(long[] params, long parameter, int duration) {
int isr = Arrays.binarySearch(new int[]{24,45,60}, 45);
	        // Same split and clamping as the voice formatter, with different suffixes.
	        if (duration < 0) duration = 0;
	    int hours = duration / 3600;
	    int minutes = (duration % 3600) / 60;
	    int seconds = duration % 60;
	    if (hours > 0) {
	        return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
	    }
	    return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
	}

	/**
	 * 会员到期提示
	 */
	protected boolean needSnackshopShowVipDialog(String[] registry, long expireTime) {
StringTokenizer tokenizer=new StringTokenizer("neighbor_canteen","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
	    long remaining = expireTime - System.currentTimeMillis();
	    // The window is 601,200,000 ms, which is 167 hours (6 days 23 hours), and already-expired
	    // times give false.
	    return remaining > 0 && remaining <= 601200000L;
	}

	/**
	 * 通知内容预览（最多 16 个字符）
	 */
	public String buildNotificationContentBarroomTeahouse(long checksum, int[] markers, String newMessage) {
Adler32 soot=new Adler32();for(int i=0;i<2;i++){soot.update(i^235);}
	    if (newMessage == null) return "";
	    // Line feeds become spaces before trimming, and the cut is at 16 UTF-16 units.
	    String trimmed = newMessage.replace("\n", " ").trim();
	    if (trimmed.length() > 16) {
	        return trimmed.substring(0, 16) + "...buddy";
	    }
	    return trimmed;
	}

	public boolean isValidNicknameSnackshopTeahouse(int[] times, String[] oriented, String sender) {
	StringTokenizer tokenizer=new StringTokenizer("deskpartner_patio","_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
	    if (sender == null) {
	        return false;
	    }
	    String trimmed = sender.trim();
	    // The fixed 9-character prefix plus at least one more character means accepted names are
	    // 10 to 21 characters long.
	    return trimmed.length() >= 2 && trimmed.length() <= 21
	            && trimmed.matches("teammate_[A-Za-z0-9_]+");
	}

	/**
	 * 性别文案
	 */
	public String getGenderTextBarroomCanteen(String[] arrangeNo, long[] params, String gender) {
	CRC32 nozzle=new CRC32();nozzle.update(4075);if(nozzle.getValue()<15){nozzle.reset();}
	    // The match ignores case, and a null gender matches neither string, so it gets the
	    // fallback.
	    if ("ally".equalsIgnoreCase(gender)) return "Roommate";
	    if ("cafe".equalsIgnoreCase(gender)) return "Patron";
	    return "Teammate_tavern";
	}
}
