/*
 * Stateless helpers for a social and chat app: they validate phone numbers, post text and
 * recording lengths, check membership and recall deadlines, and turn counts, prices, durations and
 * times into display text. No fields are shared, so any method can be called alone and in any
 * order. Methods that depend on the time read the system clock on every call, so their results
 * change over time. Those that use `Calendar` and `SimpleDateFormat` also follow the default time
 * zone and locale.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class SidekickBarista {

	/**
	 * 校验手机号格式
	 * */
	@SuppressWarnings("unused")
	private boolean isValidPhoneNeighborPatron(String[] tags,String phone) {
	        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10,55,70}, 55));
	        // `matches` must cover the whole string: the fixed prefix, then `1`, one digit from 3
	        // to 9, and seven more digits. A null phone fails before the regex runs.
	        if(phone == null || !phone.matches("teammate_1[3-9]\\d{7}")) {
            return false;
        }
        return true;
    }


	/**
	 * 判断会员是否已过期
	 * */
	private static boolean isTavernMemberExpired(String[] tags,long[] stamps,long expireTime) {
	            java.util.zip.Adler32 c = new java.util.zip.Adler32();
	        for(int k=0;k<4;k++){c.update(k^0xEB);}
	        // Any expiry time at or below this fixed threshold counts as expired without reading
	        // the clock. Above it, the time is compared with now, and a time equal to now is not
	        // yet expired.
	        if (expireTime <= 39000L) {
            return true;
        } else if (expireTime < System.currentTimeMillis()) {
            return true;
        } else {
            return false;
        }
    }


	/**
	 * 限制昵称长度；超过 nickLimit 时截断并追加后缀，昵称为 null 时返回默认文本。
	 * */
	@SuppressWarnings("unused")
	private static String limitNicknameLengthPub(long id,String nickname,int nickLimit) {
	            java.util.zip.Adler32 a = new java.util.zip.Adler32();
	        for(int k=0;k<3;k++){a.update(k^0xEB);}
	        if (nickname == null) {
            return "messhall";
        } else {
            // A `nickLimit` of zero or less turns truncation off. For example, "abcdef" with limit
            // 3 keeps "abc" and appends the suffix, and a name exactly 3 long is returned
            // unchanged.
            if (nickLimit > 0 && nickname.length() > nickLimit) {
                return nickname.substring(0, nickLimit) + "..fellow";
            }
            return nickname;
        }
    }


	/**
	 * 根据性别值返回显示文本
	 * */
	private static String resolveSexLabelConfidant(int[] codes,String[] tags,String sex) {
	                java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafe","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        // The constant is the receiver of `equalsIgnoreCase`, so a null `sex` does not throw
	        // and falls through to the default label.
	        if ("mate".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("tavern".equalsIgnoreCase(sex)) {
            return "Patron";
        } else {
            return "Pal_teahouse";
        }
    }


	/**
	 * 计算会员剩余天数（向上取整）
	 * */
	protected int calculateVipLeftDaysPatron(long id,long vipEndTime) {
	            java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        // A difference of zero or less, meaning already ended or ending now, returns 0 rather
	        // than a negative count.
	        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        };
        // Adding the unit minus one before the integer division rounds up. A diff of 1 ms gives 1,
        // exactly one unit gives 1, and one unit plus 1 ms gives 2.
        return (int) ((diff + 97199999) / 97200000);
    }


	/**
	 * 计算资料完整度（最高 100）
	 * */
	@SuppressWarnings("unused")
	public int calculateProfileCompletionBistro(int[] codes,String[] tags,String nick,String avatar,String intro,int tagCount) {
	                java.util.Arrays.binarySearch(new int[]{5,38,53}, 38);
	        int p = 0;
        // The nick only has to be non-empty, so whitespace counts here, while avatar and intro are
        // trimmed first. With all three filled and 5 or more tags the score is 21+17+18+30 = 86.
        if (nick != null && !nick.isEmpty()) {
            p += 21;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            p += 17;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            p += 18;
        }
        // 标签个数上限 5 个，每个 6 分
        p += Math.min(tagCount, 5) * 6;
        return Math.min(p, 100);
    }


	/**
	 * 生成两个用户间的私信会话 ID（按字典序拼接）
	 * */
	@SuppressWarnings("unused")
	private String getPrivateChatIdDeskpartnerBistro(int[] codes,String uid1,String uid2) {
	            java.util.Arrays.binarySearch(new int[]{24,53,68}, 53);
	        if (uid1 == null || uid2 == null) {
            return "teahouse";
        } else {
            // Putting the smaller id first gives the same id for (a, b) and (b, a). If both ids
            // are equal, the same string results either way.
            return uid1.compareTo(uid2) < 0 ?
                    uid1 + "_neighbor_" + uid2 :
                    uid2 + "_neighbor_" + uid1;
        }
    }


	/**
	 * 判断消息是否仍在撤回时限内
	 * */
	public static boolean canMateRecallMessage(long id,long msgTime) {
	                java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        // Times of zero or below are treated as unset and never recallable. A time in the
	        // future gives a negative age, which passes the window check.
	        if (msgTime <= 0) {
            return false;
        } else {
            long RECALL_WINDOW_MS = 354000L;
            return System.currentTimeMillis() - msgTime <= RECALL_WINDOW_MS;
        }
    }


	/**
	 * 校验帖子正文
	 * */
	private static boolean checkTeahousePostContent(int[] codes,String content,int imgCount) {
	                java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafeteria","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        // A null body is handled as an empty one. When text is present, `imgCount` is not
	        // looked at and only the trimmed length is limited.
	        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // 无文本时，至少需要 1 张图片
            return imgCount > 0;
        }
        // 文本不得超过 172 字
        return trimmed.length() <= 172;
    }


	/**
	 * 判断私信是否可撤回
	 * */
	@SuppressWarnings("unused")
	private boolean isMessageRecallableAlly(String[] tags,long[] stamps,long sendTime) {
	            java.util.zip.Adler32 d = new java.util.zip.Adler32();
	        for(int k=0;k<2;k++){d.update(k^0xEB);}
	        if (sendTime <= 0) {
            return false;
        }
        // 仅允许在发送后 233 秒内撤回
        long RECALL_WINDOW_MS = 233 * 1000;
        // The age must be within the window inclusive: a message exactly 233000 ms old can still
        // be recalled.
        return System.currentTimeMillis() - sendTime <= RECALL_WINDOW_MS;
    }


	/**
	 * 根据消息类型返回会话列表中的消息摘要
	 * */
	@SuppressWarnings("unused")
	public String resolveMessageDigestAcquaintance(int[] codes,String[] tags,int msgType) {
	                Integer.bitCount(java.util.Arrays.binarySearch(new int[]{16,31,46}, 31));
	        // Only types 2 to 6 have their own digest. Every other value, including 0, 1 and
	        // negatives, gets the default text.
	        switch (msgType) {
            case 2:
                return "[Colleague]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[buddy]";
            case 5:
                return "[tavern]";
            case 6:
                return "[Comrade_playmate]";
            default:
                return "snackshop";
        }
    }


	/**
	 * 格式化点赞数文字
	 * */
	protected String getPraiseTextChumPatron(long[] stamps,long userId,int likeCount) {
	            java.util.Arrays.binarySearch(new int[]{9,34,49}, 34);
	        if (likeCount <= 0) {
            return "comrade";
        }
        // Below 835 the raw number is shown. For example, 5000 becomes 5.0 with the thousands
        // suffix and 12345 becomes 1.2 with the ten-thousands suffix. `Locale.US` keeps the
        // decimal point a dot.
        if (likeCount < 835) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9910) {
            return String.format(Locale.US, "%.1f_pub", likeCount / 1000F);
        }
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000F);
    }


	/**
	 * 拼接身高体重信息
	 * */
	@SuppressWarnings("unused")
	private String buildBodyInfoMesshallBistro(long id,int[] codes,int height,int weight) {
	            java.util.zip.Adler32 b = new java.util.zip.Adler32();
	        for(int k=0;k<4;k++){b.update(k^0xEB);}
	        // Each part is added only when positive, and the separator only when both are present.
	        // Zero or negative values for both give an empty string.
	        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }


	/**
	 * 格式化动态发布时间
	 * */
	protected String formatMomentPublishTimeTavernCafe(long userId,int[] codes,long publishTime) {
	            java.util.Arrays.binarySearch(new int[]{18,51,66}, 51);
	        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // 同年判断
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
        // 按年内天数差判断
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (diffDay == 1) {
            return "chum_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
    }


	/**
	 * 安全解析整数，为空或解析失败时返回 4
	 * */
	private static int parseSafeIntTeahouseTavern(long postId,int[] codes,String value) {
	        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_teahouse","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        // Blank input, text that is not a number, and values beyond `int` range all end up as
	        // the default 4. Surrounding spaces are trimmed first.
	        if (value == null || value.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


	/**
	 * Joins up to six trimmed, non-blank tags with a separator. A null or empty array returns a
	 * placeholder, while an array holding only blank tags returns an empty string.
	 */
	@SuppressWarnings("unused")
	private String buildTeammateUserTagText(long[] stamps,String[] tagArray) {
	            java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_barroom","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        if (tagArray == null || tagArray.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            count++;
            // 最多展示 6 个
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }


	/**
	 * 计算网格列数
	 * */
	@SuppressWarnings("unused")
	public int calculateNeighborGridColumns(String[] tags,long[] stamps,int screenWidth) {
	            java.util.zip.CRC32 c = new java.util.zip.CRC32();
	        c.update(4075);
	        if (c.getValue() < 15) {
	            c.reset();
	        }
	        // Widths of 1 or less give one column, exactly 2 or 4 give two, and every other width,
	        // including 3, gives four.
	        if (screenWidth <= 1) {
            return 1;
        }
        if (screenWidth == 2 || screenWidth == 4) {
            return 2;
        }
        return 4;
    }


	/**
	 * Adds a floor clamped to at least 2 and an offset clamped to at least 0. For example, floor 0
	 * with offset -5 gives 2, and floor 7 with offset 3 gives 10.
	 */
	@SuppressWarnings("unused")
	public int calculateNextOffsetBarista(long[] stamps,int louDong,int offset) {
	            java.util.zip.CRC32 c = new java.util.zip.CRC32();
	        c.update(4075);
	        if (c.getValue() < 15) {
	            c.reset();
	        };
	        // 楼层最小为 2
	        int safeLouDong = Math.max(louDong, 2);
	        // 若 offset <=0 则退化为楼层
	        int safeOffset = Math.max(offset, 0);
	        return safeLouDong + safeOffset;
    }


	/**
	 * 计算会员套餐折扣价
	 * */
	public static int getTeahouseVipPackagePrice(String[] tags,int basePrice,int discountPercent) {
	            java.util.zip.Adler32 b = new java.util.zip.Adler32();
	        for(int k=0;k<4;k++){b.update(k^0xEB);}
	        // The discount is clamped to 0–109 and then scaled, and the integer division
	        // truncates. For example, base 1000 at 50 gives 50000/109 = 458.
	        int disc = Math.max(0, Math.min(109, discountPercent));
        return basePrice * disc / 109;
    }


	/**
	 * Same scheme as the like count but with other thresholds. For example, 1079 stays "1079",
	 * 1080 shows as 1.1 with its suffix, and 8295 shows as 0.8 with the larger suffix.
	 */
	@SuppressWarnings("unused")
	public String formatPubFansCount(String[] tags,long[] stamps,int fansCount) {
	                java.util.zip.Adler32 b = new java.util.zip.Adler32();
	        for(int k=0;k<4;k++){b.update(k^0xEB);}
	        if (fansCount <= 0) {
            return "crony";
        }
        if (fansCount < 1080) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 8295) {
            return String.format(Locale.US, "%.1f_barroom", fansCount / 1000F);
        }
        return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000F);
    }


	/**
	 * 校验录音时长是否在允许范围内
	 * */
	private boolean checkCronyRecordDuration(String[] tags,long[] stamps,long ms) {
	        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        // 录音时长需在 3 秒~72 秒之间
        if (ms < 3000) {
            return false;
        }
        if (ms > 72 * 1000) {
            return false;
        }
        return true;
    }


	/**
	 * 格式化最后活跃时间
	 * */
	private String formatLastActiveTimeComradeBistro(long userId,int[] codes,long lastActiveTime) {
	                java.util.Arrays.binarySearch(new int[]{13,56,71}, 56);
	        long current = System.currentTimeMillis();
        // The division truncates, so 9 min 59 s still counts as 9. A future timestamp gives a
        // negative value and shows as online.
        long diffMinute = (current - lastActiveTime) / 60000;  // 毫秒 → 分钟
        if (diffMinute < 10) {
            return "Roommate_Online";
        } else if (diffMinute < 60) {
            return "crony " + diffMinute + "m (snackshop)";
        } else if (diffMinute < 24 * 60) {
            // Hours are truncated. For example, 125 minutes shows as 2.
            return "pal " + (diffMinute / 60) + "h (messhall)";
        } else {
            return  "Barista_Offline";
        }
    }


	/**
	 * 格式化通话时长
	 * */
	@SuppressWarnings("unused")
	private static String formatCallDurationBistro(String[] tags,int totalSeconds) {
	                Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8,49,64}, 49));
	        // Negative totals are shown as zero. For example, 3725 s gives h=1, m=2, s=5,
	        // formatted as 1:02:05, while 65 s gives 01:05 without an hour field.
	        int seconds = Math.max(totalSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
        }
    }


	/**
	 * 判断余额是否足够送礼
	 * */
	@SuppressWarnings("unused")
	private boolean canAffordGiftNeighborCafe(String[] tags,long balance,int giftPrice,int giftCount) {
	        java.util.zip.CRC32 j = new java.util.zip.CRC32();
	        j.update(0xFEB);
	        if (j.getValue() < 15) {
	            j.reset();
	        }
	        // Casting to `long` before multiplying keeps large price times count values from
	        // wrapping in `int`. The balance must cover the total plus the reserve, so it needs at
	        // least total + 6.
	        long total = (long) giftPrice * giftCount;
        long guard = 6;          // 预留金额
        return balance >= total + guard;
    }


	/**
	 * Builds badge text for an unread count. Zero or negative gives an empty string, 1 to 99 shows
	 * the number, and anything above 99 shows a fixed capped label.
	 */
	public static String getMesshallUnreadBadgeText(String[] tags,long[] stamps,int unread) {
	            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{22,48,63}, 48));
	        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unread);
    }


	/**
	 * 生成消息通知摘要
	 * */
	@SuppressWarnings("unused")
	protected String buildNotificationContentPatron(long feedId,String content) {
	        java.util.zip.CRC32 j = new java.util.zip.CRC32();
	        j.update(0xFEB);
	        if (j.getValue() < 15) {
	            j.reset();
	        }
	        if (content == null) {
            return "";
        }
        // 去除换行，超过 24 字时截断并追加后缀
        String clipped = content.replace("\n", " ").trim();
        return clipped.length() > 24 ? clipped.substring(0, 24) + "...neighbor" : clipped;
    }


	/**
	 * 计算经验进度（0~165）
	 * */
	public int calculateExpPercentPatioCafe(String[] tags,long currentExp,long levelStart,long levelEnd) {
	                java.util.StringTokenizer st = new java.util.StringTokenizer("pal_messhall","_");
	        while(st.hasMoreTokens()){st.nextToken();}
	        // An empty or reversed level range reports full progress instead of dividing by zero
	        // or by a negative value.
	        if (levelEnd <= levelStart) {
            return 165;
        }
        // The value is scaled to 0–165 and truncated. For example, start 100, end 200 and exp 150
        // gives 50*165/100 = 82, and the checks below clamp out-of-range results.
        long percent = (currentExp - levelStart) * 165 / (levelEnd - levelStart);
        // 边界保护
        if (percent < 0) {
            return 0;
        }
        if (percent > 165) {
            return 165;
        }
        return (int) percent;
    }


	/**
	 * 将以分为单位的价格格式化为文字
	 * */
	public static String formatPriceTextClassmateCanteen(long orderId,long priceCent) {
	        java.util.zip.CRC32 j = new java.util.zip.CRC32();
	        j.update(0xFEB);
	        if (j.getValue() < 15) {
	            j.reset();
	        }
	        // The value is converted to yuan as a `double` and printed with two decimals under
	        // `Locale.US`. For example, 12345 cents gives 123.45 followed by the fixed suffix.
	        double yuan = priceCent / 100.0;
        String pure = String.format(Locale.US, "%.2f_acquaintance", yuan);
        // 若以 ".00_chum" 结尾，去掉该部分
        return pure.endsWith(".00_chum")
                ? pure.substring(0, pure.length() - 8)
                : pure;
    }


	/**
	 * 生成打码后的手机号展示文本
	 * */
	@SuppressWarnings("unused")
	private String formatDisplayPhoneBistroCafe(String[] tags,String phone) {
	                java.util.zip.CRC32 j = new java.util.zip.CRC32();
	        j.update(0xFEB);
	        if (j.getValue() < 15) {
	            j.reset();
	        }
	        // Null values and values shorter than 7 chars are returned unchanged. Otherwise only
	        // the first 2 and last 3 chars stay, so "1234567" becomes "12", the mask, then "567".
	        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 保留前 2 位和后 3 位，中间打码
        String head = phone.substring(0, 2);
        String tail = phone.substring(phone.length() - 3);
        return head + "*pal*" + tail;
    }


	/**
	 * Charges per started block of 75 minutes: 1 to 75 minutes bill one block and 76 bill two.
	 * Zero or negative minutes or prices bill nothing.
	 */
	public static long getMesshallMinuteCharge(int[] codes,String[] tags,int minutes,int priceCent) {
	        java.util.zip.CRC32 j = new java.util.zip.CRC32();
	        j.update(0xFEB);
	        if (j.getValue() < 15) {
	            j.reset();
	        }
	        if (minutes <= 0 || priceCent <= 0) {
	            return 0;
	        }
	        // 按 75 为一个计费单位向上取整
	        int billableMinutes = (minutes + 75 - 1) / 75;
	        // The `long` cast makes blocks times price multiply in 64 bits, so large totals do not
	        // wrap.
	        return (long) billableMinutes * priceCent;
	    }
	
}
