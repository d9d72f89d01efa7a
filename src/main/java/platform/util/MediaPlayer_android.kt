package platform.util
