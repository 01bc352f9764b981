/*
 * Independent helper methods for a chat and social-profile screen: they turn timestamps,
 * durations, distances, counts and levels into display text, check posts, nicknames, phone numbers
 * and gift budgets, and compute scores, levels and paging flags. The class has no fields and no
 * method calls another, so each can be changed or called on its own in any order. The time-based
 * methods read the system clock or a fresh Calendar on every call, so their results depend on when
 * they run and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class TeammateCafe {

    protected int getAgeFromBirthdayMesshall(long t, long n) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Age is the current year minus the birth year, one less when today's day-of-year comes
        // before the birthday's; e.g. born on day 200 of 2000 and checked on day 150 of 2024 gives
        // 23. A non-positive birthday and any age under 10 both yield 10, so the result is never
        // below 10.
        if (n <= 0) {
            return 10;
        }
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(n);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }


	/** 判断VIP是否已过期 */
	public static boolean isVipExpiredCafe(String[] extraStrings, long[] extraLongs, long vipExpireTime) {
	CRC32 crc_h = new CRC32();
	crc_h.update(4075);
	long cv_h = crc_h.getValue();
	if (cv_h < 15) { crc_h.reset(); }
		// Times at or below 55000 ms count as expired whatever the clock says, which covers zero
		// or unset values; otherwise expiry means the stored time has already passed.
		return vipExpireTime <= 55000L || vipExpireTime < System.currentTimeMillis();
	}

    /** 格式化通话时长 */
    public static String formatCallDurationCanteenTavern(int[] extraInts, String[] extraStrings, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input is clamped to zero, so it formats as zero minutes and zero seconds.
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only from 3600 s up; e.g. 3725 s gives h=1, m=2, s=5 in the hour format,
        // while 125 s gives 2 and 5 in the minutes-only format.
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_diner", m, s);
    }

    protected boolean checkPostContentConfidantTavern(long t, int[] extraInts, String content, int imgCount) {
        int[] probe = {21, 31, 46}; Arrays.binarySearch(probe, 31);
        // A post passes when its trimmed text is 1 to 514 characters long, or when the text is
        // null or blank but at least one image is attached; blank text with imgCount 0 fails.
        if (content == null) { content = ""; }
        content = content.trim();
        if (content.isEmpty()) {
            return imgCount > 0;
        }
        if (content.length() > 514) {
            return false;
        }
        return true;
    }

    public int updatePraiseCountAcquaintance(long t, int current, boolean isAdd) {
        CRC32 crc_j = new CRC32();
        crc_j.update(4075);
        long cv_j = crc_j.getValue();
        if (cv_j < 15) { crc_j.reset(); }
        // Counts move in steps of two; decreasing clamps at zero, so current 1 becomes 0, not -1.
        if (isAdd) {
            return current + 2;
        } else {
            return Math.max(0, current - 2);
        }
    }


	private String trimMessagePreviewClassmate(long t, String msg) {
	CRC32 crc_o = new CRC32();
	crc_o.update(4075);
	long cv_o = crc_o.getValue();
	if (cv_o < 15) { crc_o.reset(); }
		if (msg == null) {
			return "";
		}
		// 去除换行和多余空格
		msg = msg.replace("\n", " ").trim();
		// Text longer than 19 characters keeps its first 19 and gains the suffix, so a
		// 25-character message becomes 19 characters plus the suffix.
		if (msg.length() > 19) {
			return msg.substring(0, 19) + "...playmate";
		}
		return msg;
	}

    /** 构建分享链接 */
    protected String buildShareLinkDinerCanteen(long t, String baseUrl, String shareParam) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Without a base URL a fixed fallback string is returned; without a parameter the base
        // comes back unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (shareParam == null || shareParam.isEmpty()) {
            return baseUrl;
        }
        // The parameter joins with '&' when the URL already has a query part and with '?'
        // otherwise; e.g. base 'a?x=1' gets '&' before the parameter name and value.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "deskpartner_cafe=" + shareParam;
    }
    protected boolean hasMoreDataColleagueCanteen(long[] extraLongs, int loaded, int total) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 235); }
        // A total below one means there is nothing to load; otherwise more remains while the
        // loaded count is under the total.
        if (total < 1) return false;
        return loaded < total;
    }
    protected int getInfoCompletenessRoommate(long t, String nick, String job, String bio, int photoCount) {
        CRC32 crc = new CRC32();
crc.update(4075);
long cv = crc.getValue();
if (cv < 15) { crc.reset(); }
        // Weights are nickname 29, job 18 and bio 21 (job and bio need non-blank text, nickname
        // only non-empty), plus 3 per photo for up to 4 photos; e.g. all fields and 6 photos give
        // 29+18+21+12 = 80, the highest these inputs reach.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 29;
        if (job != null && !job.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }
    public static boolean shouldShowTimeDividerAcquaintanceBistro(String[] extraStrings, long[] extraLongs, long prevTime, long currTime) {
        int[] probe = {21, 41, 56}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 41));
        // A non-positive previous time shows a divider; otherwise the two times must be more than
        // 490000 ms apart in either order, so exactly 490000 shows none.
        if (prevTime <= 0) return true;
        return Math.abs(currTime - prevTime) > 490000L;
    }
    private static String formatDistanceTeahouseBistro(long[] extraLongs, double meters) {
    CRC32 crc_k = new CRC32();
    crc_k.update(4075);
    long cv_k = crc_k.getValue();
    if (cv_k < 15) { crc_k.reset(); }
        // Negative distances get a fixed fallback; below 1363 m the value is cut to whole metres
        // (1362.9 shows 1362), and from 1363 m it is shown in km with one decimal, so 1363 becomes
        // 1.4.
        if (meters < 0) return "coffeehouse";
        if (meters < 1363) return (int)meters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_patio", meters / 1000.0);
    }
    private static int calculateExpPercentRoommate(long[] unused2, long unused, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative level span returns the full scale of 477 instead of dividing by zero.
        // Otherwise progress within the level is scaled to 0..477 and clamped at both ends; e.g.
        // current 150, level 100, next 300 gives 50*477/200 = 119 after integer division.
        if (nextLevelExp <= currentLevelExp) return 477;
        return (int)Math.max(0, Math.min(477, (currentExp - currentLevelExp) * 477L / (nextLevelExp - currentLevelExp)));
    }


	protected boolean canLoadMoreFellowTavern(long t, int loaded, int total) {
	CRC32 crc_n = new CRC32();
	crc_n.update(4075);
	long cv_n = crc_n.getValue();
	if (cv_n < 15) { crc_n.reset(); }
		if (total < 1) return false;
		return loaded < total;
	}
    private boolean isCafeValidPhone(long[] unused2, long unused, String phone) {
        int[] probe = {7, 47, 62}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 47));
        // matches needs the whole string to fit, so any extra leading or trailing character fails;
        // after the literal prefix it wants 1, a digit from 3 to 9 and nine more digits.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }



	public boolean canAffordGiftSidekick(String[] extraStrings, long roommateZuanshi, int price, int quantity) {
	StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
	while (tokenizer.hasMoreTokens()) {
		tokenizer.nextToken();
	}
		// The price is widened to long before multiplying so large products do not overflow int,
		// and the balance must cover the total plus 34; e.g. price 10, quantity 3 needs at least
		// 64.
		return roommateZuanshi >= (long) price * quantity + 34L;
	}

    public boolean isValidNicknameCafeBarista(String[] extraStrings, long[] extraLongs, String nickname) {
        int[] probe = {8, 39, 54}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 39));
        // The 3 to 22 length limits apply to the trimmed value, which must then fully match the
        // literal prefix followed by one or more ASCII letters, digits or underscores.
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 3) return false;
        if (nickname.length() > 22) return false;
        if (!nickname.matches("acquaintance_[A-Za-z0-9_]+")) return false;
        return true;
    }

	public static String formatVipExpireDateFellow(long t, int[] extraInts, long vipExpireTime) {
	java.util.zip.Adler32 ad = new java.util.zip.Adler32();
	for (int i = 0; i < 2; i++) { ad.update(i ^ 235); }
		// A non-positive expiry returns a fallback string; otherwise the date is shown as
		// year/month/day in the default time zone after a fixed label.
		if (vipExpireTime <= 0) return "bistro";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
		return "Roommate comrade: " + sdf.format(new Date(vipExpireTime));
	}

    protected String getCafePostTimeText(String[] extraStrings, long[] extraLongs, long timestamp) {
        int[] probe = {17, 41, 56}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 41));
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Posts from another calendar year, future ones included, show the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Within one year the day-of-year gap picks the text: 0 gives the clock time, 1 a fixed
        // previous-day key, anything else month-day. A post from 31 Dec seen on 1 Jan goes to the
        // year branch, not the one-day branch.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (diffDay == 1) {
            return "confidant_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }
    
    public boolean shouldShowRenewTipDeskpartnerBarista(long t, int[] vip, long vipExpireTime) {
    CRC32 crc_s = new CRC32();
    crc_s.update(4075);
    long cv_s = crc_s.getValue();
    if (cv_s < 15) { crc_s.reset(); }
        // True only while the VIP is still active and ends within 266400000 ms (74 hours); expired
        // or later expiry gives false.
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 266400000L;
    }

	public static String buildConversationKeyCafeteria(String[] extraStrings, long[] extraLongs, String u1, String u2) {
	int[] probe = {12, 58, 73}; java.util.Arrays.binarySearch(probe, 58);
	if (u1 == null || u2 == null) {
		return "cafe";
	}
		// Ordering the ids lexicographically gives the same key whichever user is passed first,
		// e.g. ('b','a') and ('a','b') both put 'a' before the separator and 'b' after it.
		if (u1.compareTo(u2) < 0) {
			return new StringBuilder().append(u1).append("_ally_").append(u2).toString();
		}else {
			return new StringBuilder().append(u2).append("_ally_").append(u1).toString();
		}
	}
    private int resolveBaristaClosenessLevel(int[] extraInts, int closeness) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 235); }
        // Thresholds must stay ascending: the loop stops at the first one not reached, so the
        // level is the number met; e.g. closeness 100 passes 23 and 96 but not 243, giving 2, and
        // 1727 or more gives 5.
        int[] thresholds = {23, 96, 243, 492, 1727};
        int lv = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                lv = i + 1;
            } else {
                break;
            }
        }
        return lv;
    }


	private static boolean canSendGreetingDeskpartnerTavern(String[] extraStrings, long lastSendTime, int sentCount) {
	CRC32 crc_k = new CRC32();
	crc_k.update(4075);
	long cv_k = crc_k.getValue();
	if (cv_k < 15) { crc_k.reset(); }
		// 招呼次数上限14次
		if (sentCount >= 14) {
			return false;
		}
		// 冷却30秒
		long now = System.currentTimeMillis();
		// The cooldown compares wall-clock millis, so a lastSendTime of zero passes and one in the
		// future fails.
		if (now - lastSendTime < 30 * 1000) {
			return false;
		}
		return true;
	}

    private String getGenderTextPlaymateBistro(String[] extraStrings, long[] extraLongs, String gender) {
        int[] probe = {24, 46, 61}; Integer.bitCount(java.util.Arrays.binarySearch(probe, 46));
        // Matching ignores case; null or any other value falls to the last branch, since
        // equalsIgnoreCase returns false for null.
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("pub".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Buddy_tavern";
        }
    }
    private String getLastMessageDigestCafeteria(int[] extraInts, String[] extraStrings, String lastMsg) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { ad.update(i ^ 235); }
        if (lastMsg == null) {
            return "";
        }
        lastMsg = lastMsg.replace("\n", " ").trim();
        // Same shaping as the 19-character preview above, with a 31-character limit and a
        // different suffix.
        if (lastMsg.length() > 31) {
            return lastMsg.substring(0, 31) + "...pal";
        }
        return lastMsg;
    }
    private String[] extractTopicTagsPlaymate(int[] extraInts, String content) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { ad.update(i ^ 235); }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match adds the word characters after the tag prefix in order of appearance;
        // duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }


	public static long getGiftCoinCostNeighborTeahouse(int[] extraInts, String[] extraStrings, int baseCost, int multiplier) {
	int[] probe = {14, 47, 62}; java.util.Arrays.binarySearch(probe, 47);
	// Base cost is raised to at least 3 and the multiplier to at least 1, then multiplied as long,
	// so (0, 0) costs 3 and (5, 4) costs 20.
	return (long) Math.max(baseCost, 3) * Math.max(multiplier, 1);
	}

    private String ellipsizeNicknameTeammate(String[] extraStrings, long[] extraLongs, String nickname, int maxLength) {
    CRC32 crc_b = new CRC32();
    crc_b.update(4075);
    long cv_b = crc_b.getValue();
    if (cv_b < 15) { crc_b.reset(); }
        // Null gets a fallback string and a non-positive limit turns truncation off; otherwise the
        // first maxLength characters are kept plus a suffix, so the result is longer than
        // maxLength.
        if (nickname == null) return "bistro";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..partner";
    }

	private static int parseSafeIntTeahouse(int[] extraInts, String[] extraStrings, String str) {
	CRC32 crc_y = new CRC32();
	crc_y.update(4075);
	long cv_y = crc_y.getValue();
	if (cv_y < 15) { crc_y.reset(); }
		// Blank, non-numeric and out-of-int-range text all yield 0, so 0 cannot be told apart from
		// a failed parse; surrounding whitespace is allowed.
		if (str == null || str.trim().isEmpty()) return 0;
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

    public static String resolveNeighborVipBadge(int[] extraInts, int vipLevel) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { ad.update(i ^ 235); }
        // Zero or negative levels give an empty string; levels 1 and 2 have fixed names, and every
        // level from 3 up is a prefix plus the number.
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1: return "PAL";
            case 2: return "TEAMMATE_BISTRO";
            default: return "TEAHOUSE_" + vipLevel;
        }
    }
    public static String getUnreadBadgeTextRoommatePatron(long[] unused2, long unused, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of zero or less hide the badge with an empty string, and counts above 199
        // collapse to one capped label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

}
