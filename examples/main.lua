-- An example game script: mvn -q test -Dtest=Launch -Dlua=examples/main.lua
local ayext = require "plugin.ayext"

print("ad_init", ayext.ad_init({ rvsort = "al" }, function(event)
	print("event", event.name, event.type, event.isError)
end))
print("getifa", ayext.getifa())
print("ad_banner_show", ayext.ad_banner_show({ yalign = 1, yoffset = 0 }))
print("ad_banner_height", ayext.ad_banner_height())
ayext.ad_banner_hide()
ayext.ad_interstitial_show()
print("go_back", ayext.go_back())
ayext.ad_rewardedvideo_show()
ayext.show_moregame_button()

local secret = ayext.string_encode("hello")
print("string_decode", ayext.string_decode(secret))
